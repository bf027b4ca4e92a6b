#!/usr/bin/env python3
"""Developer tool: compiles the whole tree outside Maven, to list what still fails.
Needs one `mvn test-compile` first (target/aar, the generated R) and writes under target/dev.
  python3 tools/dev/tree_check.py oracle   one pass over every file: target/dev/oracle/errors.tsv
                                           (file, line, message) and missing.tsv (symbols by count)
  python3 tools/dev/tree_check.py land     fixpoint: leaves out each file with an error until the
                                           rest compiles: target/dev/land/excluded.tsv, from which
                                           tools/dev/leftout.py writes README's left-out list
"""
import glob, os, re, shutil, subprocess, sys, collections, time
M = os.environ.get('ROOT', os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__)))))
T = os.path.join(M, 'target', 'dev')
R2 = os.path.expanduser('~/.m2/repository')
KC = ':'.join([
 f'{R2}/org/jetbrains/kotlin/kotlin-compiler-embeddable/2.2.21/kotlin-compiler-embeddable-2.2.21.jar',
 f'{R2}/org/jetbrains/kotlin/kotlin-stdlib/2.2.21/kotlin-stdlib-2.2.21.jar',
 f'{R2}/org/jetbrains/kotlin/kotlin-script-runtime/2.2.21/kotlin-script-runtime-2.2.21.jar',
 f'{R2}/org/jetbrains/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar',
 f'{R2}/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar',
 f'{R2}/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar',
 f'{R2}/org/jetbrains/kotlin/kotlin-daemon-embeddable/2.2.21/kotlin-daemon-embeddable-2.2.21.jar',
 f'{R2}/org/jetbrains/annotations/13.0/annotations-13.0.jar'])
SER = f'{R2}/org/jetbrains/kotlin/kotlin-serialization-compiler-plugin-embeddable/2.2.21/kotlin-serialization-compiler-plugin-embeddable-2.2.21.jar'

def libcp():
    """Compile-scope jars (Maven's class path) and the unpacked AAR classes, with their kotlin_module
    files so that kotlinc sees the libraries' top-level functions."""
    os.makedirs(T, exist_ok=True)
    if not os.path.exists(f'{T}/cp.txt'):
        subprocess.run(['mvn', '-q', '-o', 'dependency:build-classpath', '-DincludeScope=compile',
                        f'-Dmdep.outputFile={T}/cp.txt'], cwd=M, check=True)
    if not os.path.isdir(f'{T}/libclasses'):
        for jar in glob.glob(f'{M}/target/aar/*/classes.jar') + glob.glob(f'{M}/target/aar/*/libs/*.jar'):
            subprocess.run(['unzip', '-qo', jar, '-x', 'META-INF/*.version', '-d', f'{T}/libclasses'])
    jars = [j for j in open(f'{T}/cp.txt').read().strip().split(':') if j.endswith('.jar')]
    return ':'.join(jars + [f'{T}/libclasses', f'{M}/target/rclasses'])

def rclasses():
    src = sorted(glob.glob(f'{M}/target/generated-sources/r/**/*.java', recursive=True))
    stamp = max(os.path.getmtime(s) for s in src)
    mark = f'{M}/target/rclasses/.stamp'
    if os.path.exists(mark) and os.path.getmtime(mark) >= stamp:
        return
    shutil.rmtree(f'{M}/target/rclasses', ignore_errors=True); os.makedirs(f'{M}/target/rclasses')
    subprocess.run(['javac', '-nowarn', '-d', f'{M}/target/rclasses', '-cp', libcp()] + src, check=True, capture_output=True)
    open(mark, 'w').close()

def sources():
    fs = []
    for root in ('src/main/java', 'stubs'):
        for dp, dn, fn in os.walk(f'{M}/{root}'):
            for f in fn:
                if f.endswith('.kt') or f.endswith('.java'):
                    fs.append(os.path.relpath(os.path.join(dp, f), M))
    return sorted(fs)

KT_RE = re.compile(r'^(?:e: file://(\S+?\.kt):(\d+):(\d+) |(\S+?\.kt):(\d+):(\d+): error: )(.*)$')
def kotlinc(kt, java, out, extra_cp=''):
    shutil.rmtree(out, ignore_errors=True); os.makedirs(out)
    args = f'{out}.args'
    with open(args, 'w') as f:
        f.write('\n'.join(['-d', out, '-cp', libcp() + extra_cp, '-jvm-target', '17', '-no-stdlib', '-no-reflect',
                           '-nowarn', '-Xnullability-annotations=@android.annotation:warn', f'-Xplugin={SER}']
                          + [f'{M}/{k}' for k in kt] + [f'{M}/{j}' for j in java]))
    r = subprocess.run(['java', '-Xmx12g', '-Xss8m', '-cp', KC, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '@' + args],
                       capture_output=True, text=True, cwd=M)
    errs = collections.defaultdict(list)
    lines = (r.stdout + r.stderr).splitlines()
    for i, l in enumerate(lines):
        m = KT_RE.match(l)
        if m:
            errs[os.path.relpath(os.path.join(M, m.group(1) or m.group(4)), M)].append((int(m.group(2) or m.group(5)), m.group(7)))
    if r.returncode and not errs:
        open(f'{out}.crash.txt', 'w').write('\n'.join(lines))
        hit = [m.group(1) for l in lines for m in [re.search(r'((?:src/main/java|stubs)/\S+?\.kt)', l)] if m]
        if hit:
            errs[os.path.relpath(os.path.join(M, hit[0]), M)].append((0, 'kotlinc internal error while compiling this file'))
        else:
            errs['<kotlinc>'].append((0, '\n'.join(lines[:40])))
    return errs

J_RE = re.compile(r'^(/\S+?\.java):(\d+): error: (.*)$')
def javac(java, out, extra_cp=''):
    shutil.rmtree(out, ignore_errors=True); os.makedirs(out)
    args = f'{out}.args'
    with open(args, 'w') as f:
        f.write('\n'.join(['-d', out, '-cp', libcp() + extra_cp, '--release', '17', '-nowarn', '-proc:none',
                           '-encoding', 'UTF-8', '-Xmaxerrs', '1000000', '-XDshould-stop.ifError=FLOW', '-implicit:none']
                          + [f'{M}/{j}' for j in java]))
    r = subprocess.run(['javac', '-J-Xmx10g', '@' + args], capture_output=True, text=True)
    errs = collections.defaultdict(list)
    lines = r.stderr.splitlines()
    for i, l in enumerate(lines):
        m = J_RE.match(l)
        if m:
            msg = m.group(3)
            for k in lines[i+1:i+5]:
                if k.strip().startswith('symbol:'):
                    msg += ' (' + re.sub(r'\s+', ' ', k.strip()) + ')'; break
            errs[os.path.relpath(m.group(1), M)].append((int(m.group(2)), msg))
    if r.returncode and not errs:
        errs['<javac>'].append((0, '\n'.join(lines[-30:])))
    return errs

def hand():
    # README lines whose reason is not a compile error are kept by hand
    readme = open(f'{M}/README.md').read().split('## Left out of the build')[-1]
    return {f: r for f, r in re.findall(r'^- `(src/main/java/[^`]+)`: (.*)$', readme, re.M)
            if not re.search(r'cannot|unresolved|incompatible|no value|argument|none of|inapplicable|does not|'
                             r'not abstract|mismatch|ambiguous|private|protected|already|duplicate|overrides|'
                             r'expected|infer|named arg|too many|no parameter|redeclaration|Check your|kotlinc|'
                             r'no suitable|unreported|ambiguity|clash|accidental', r)}

def oracle():
    O = f'{T}/oracle'; os.makedirs(O, exist_ok=True)
    rclasses()
    fs = [f for f in sources() if f not in hand()]
    kt = [f for f in fs if f.endswith('.kt')]; java = [f for f in fs if f.endswith('.java')]
    t = time.time()
    ke = kotlinc(kt, java, f'{O}/kt')
    t1 = time.time()
    je = javac(java, f'{O}/jv', ':' + f'{T}/appclasses')  # Kotlin classes of the last land
    t2 = time.time()
    with open(f'{O}/errors.tsv.new', 'w') as f:
        for errs in (ke, je):
            for file in sorted(errs):
                for ln, msg in errs[file]:
                    f.write(f'{file}\t{ln}\t{msg}\n')
    os.replace(f'{O}/errors.tsv.new', f'{O}/errors.tsv')
    miss = collections.Counter(); users = collections.defaultdict(set)
    for errs in (ke, je):
        for file, es in errs.items():
            for ln, msg in es:
                m = re.search(r"symbol:\s+(?:class|variable|method) (\w+)", msg) or re.search(r"nresolved reference '(\w+)'", msg)
                if m:
                    miss[m.group(1)] += 1; users[m.group(1)].add(os.path.basename(file))
    with open(f'{O}/missing.tsv', 'w') as f:
        for s, n in miss.most_common():
            f.write(f'{s}\t{n}\t{len(users[s])}\t{",".join(sorted(users[s])[:8])}\n')
    bad = set(ke) | set(je)
    with open(f'{O}/rounds.log', 'a') as f:
        f.write(f'{time.strftime("%H:%M:%S")} kt {len(ke)}/{len(kt)} files with errors ({t1-t:.0f}s), java {len(je)}/{len(java)} ({t2-t1:.0f}s), clean {len(fs)-len(bad)}\n')

def land():
    L = f'{T}/land'; os.makedirs(L, exist_ok=True)
    rclasses()
    H = hand()
    excl = {f: r for f, r in H.items()}
    fs = sources()
    first = lambda es: sorted(es)[0][1].splitlines()[0][:200]
    for rnd in range(40):
        kt = [f for f in fs if f.endswith('.kt') and f not in excl]
        java = [f for f in fs if f.endswith('.java') and f not in excl]
        while True:
            ke = kotlinc(kt, java, f'{L}/kt')
            if '<kotlinc>' in ke: print(ke['<kotlinc>']); sys.exit(1)
            if not ke: break
            for f, es in ke.items(): excl[f] = first(es)
            kt = [f for f in kt if f not in excl]
            print(f'round {rnd}: kotlin left out {len(ke)}, kt now {len(kt)}', flush=True)
        je = javac(java, f'{L}/jv', f':{L}/kt')
        if '<javac>' in je: print(je['<javac>']); sys.exit(1)
        print(f'round {rnd}: java left out {len(je)}, java now {len(java)-len(je)}', flush=True)
        if not je: break
        for f, es in je.items(): excl[f] = first(es)
    with open(f'{L}/excluded.tsv', 'w') as f:
        for k in sorted(excl):
            f.write(f'{k}\t{excl[k]}\n')
    # snapshot of compiled app classes for the oracle's javac
    shutil.rmtree(f'{T}/appclasses', ignore_errors=True)
    shutil.copytree(f'{L}/kt', f'{T}/appclasses')
    print('compiled', len([f for f in fs if f not in excl]), 'of', len(fs))

if __name__ == '__main__':
    {'oracle': oracle, 'land': land}[sys.argv[1]]()
