#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (pom.xml, exec-maven-plugin).

1. Unpacks each AAR that maven-dependency-plugin copied to target/aar: its classes.jar and
   libs/*.jar go into target/classes (the class path of kotlinc, javac and surefire).
2. Compiles the libraries' res/ and src/main/res with Debian's aapt2, links them with the
   manifest into target/app.ap_ (the binary resources Robolectric loads) and writes R for
   me.velrator.friendstime and me.velrator.ftui, and an R for each library package from its
   R.txt with the final ids.
3. Copies src/main/java with the stand-ins of stubs/ to target/src and src/test/java with the web API stand-in
   (stubs/server) to target/test-src, less the files that
   README.md lists as left out.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(BASE, 'target')
AAR, CLASSES, RES = os.path.join(T, 'aar'), os.path.join(T, 'classes'), os.path.join(T, 'res')
GEN = os.path.join(T, 'generated-sources', 'r')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
ANDROID_ALL = glob.glob(os.path.expanduser(
    '~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/*.jar'))


def run(*cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('failed: ' + ' '.join(cmd[:3]))
    return r.stdout


def unpack():
    os.makedirs(CLASSES, exist_ok=True)
    libs = []
    for aar in sorted(glob.glob(os.path.join(AAR, '*.aar'))):
        d = aar[:-4]
        if not os.path.isdir(d):
            with zipfile.ZipFile(aar) as z:
                z.extractall(d)
            for jar in [os.path.join(d, 'classes.jar')] + glob.glob(os.path.join(d, 'libs', '*.jar')):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(CLASSES)
        libs.append(d)
    main = set(os.listdir(AAR))
    for aar in glob.glob(os.path.join(T, 'aar-test', '*.aar')):
        if os.path.basename(aar) not in main:
            with zipfile.ZipFile(aar) as z:
                if 'classes.jar' in z.namelist():
                    with zipfile.ZipFile(z.open('classes.jar')) as jar:
                        jar.extractall(os.path.join(T, 'test-classes'))
    return libs


def inline_macros(res):
    """This aapt2 predates <macro>: put each macro's value where it is referenced."""
    macros, files = {}, glob.glob(os.path.join(res, 'values*', '*.xml'))
    for f in files:
        for name, val in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f).read()):
            macros[name] = val
    if not macros:
        return
    for f in glob.glob(os.path.join(res, '*', '*.xml')):
        s = open(f).read()
        t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
        t = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], t)
        if t != s:
            open(f, 'w').write(t)


def framework_extra():
    """Framework resources newer than Debian's API 29 framework-res that the libraries name,
    at their real ids (android.R of android-all), in a small package with id 0x01."""
    out = os.path.join(RES, 'android-extra.apk')
    if os.path.exists(out) and os.path.getmtime(out) > os.path.getmtime(__file__):
        return out
    want = {}
    for d in glob.glob(os.path.join(AAR, '*', 'res')):
        for f in glob.glob(os.path.join(d, '*', '*.xml')):
            for typ, name in re.findall(r'[@?]android:(attr|color|dimen|style|drawable|string)/([\w.]+)', open(f).read()):
                want.setdefault(typ, set()).add(name)
            for name in re.findall(r'<(?:item|attr) name="android:(\w+)"', open(f).read()):
                want.setdefault('attr', set()).add(name)
    have = {}
    dump = run('aapt2', 'dump', 'resources', FRAMEWORK)
    for typ, name in re.findall(r'resource 0x01\w+ (\w+)/(\S+)', dump):
        have.setdefault(typ, set()).add(name)
    work = os.path.join(RES, 'android-extra')
    shutil.rmtree(work, ignore_errors=True)
    os.makedirs(os.path.join(work, 'res', 'values'))
    values, public = [], []
    for typ in sorted(want):
        missing = sorted(want[typ] - have.get(typ, set()))
        if not missing:
            continue
        consts = run('javap', '-constants', '-cp', ANDROID_ALL[0], 'android.R$' + typ)
        ids = dict(re.findall(r'int (\w+) = (-?\d+);', consts))
        for name in missing:
            key = name.replace('.', '_')
            if key not in ids:
                continue
            if typ == 'attr':
                values.append('<attr name="%s" format="reference|color|dimension|float|integer|boolean|string|enum|flags"/>' % name)
            elif typ == 'color':
                values.append('<color name="%s">#ff808080</color>' % name)
            elif typ == 'dimen':
                values.append('<dimen name="%s">0dp</dimen>' % name)
            elif typ == 'style':
                values.append('<style name="%s"/>' % name)
            else:
                continue
            public.append('<public type="%s" name="%s" id="0x%08x"/>' % (typ, name, int(ids[key]) & 0xffffffff))
    open(os.path.join(work, 'res', 'values', 'values.xml'), 'w').write(
        '<resources>\n' + '\n'.join(values) + '\n</resources>\n')
    open(os.path.join(work, 'res', 'values', 'public.xml'), 'w').write(
        '<resources>\n' + '\n'.join(public) + '\n</resources>\n')
    open(os.path.join(work, 'AndroidManifest.xml'), 'w').write(
        '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    run('aapt2', 'compile', '--dir', os.path.join(work, 'res'), '-o', os.path.join(work, 'res.flata'))
    run('aapt2', 'link', '--manifest', os.path.join(work, 'AndroidManifest.xml'),
        os.path.join(work, 'res.flata'), '-o', out)
    return out


def resources(libs):
    os.makedirs(RES, exist_ok=True)
    flats = []
    for d in libs:
        res = os.path.join(d, 'res')
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        flat = os.path.join(RES, os.path.basename(d) + '.flata')
        if not os.path.exists(flat):
            inline_macros(res)
            run('aapt2', 'compile', '--dir', res, '-o', flat)
        flats.append(flat)
    extra = framework_extra()
    app = os.path.join(RES, 'app.flata')
    if os.path.exists(app):
        os.remove(app)
    if os.path.isdir(os.path.join(BASE, 'src/main/res')):
        run('aapt2', 'compile', '--dir', os.path.join(BASE, 'src/main/res'), '-o', app)
        flats.append(app)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    rtxt = os.path.join(T, 'R.txt')
    cmd = ['aapt2', 'link', '-I', FRAMEWORK, '-I', extra, '--manifest',
           os.path.join(BASE, 'src/main/AndroidManifest.xml'), '--auto-add-overlay',
           '--java', GEN, '--extra-packages', 'me.velrator.ftui',
           '--output-text-symbols', rtxt, '-o', os.path.join(T, 'app.ap_')]
    for f in flats:
        cmd += ['-R', f]
    run(*cmd)
    final = {}
    for line in open(rtxt):
        p = line.split(' ', 3)
        final[(p[1], p[2])] = line
    for d in libs:
        txt, man = os.path.join(d, 'R.txt'), os.path.join(d, 'AndroidManifest.xml')
        if not os.path.exists(txt) or not os.path.getsize(txt) or not os.path.exists(man):
            continue
        pkg = re.search(r'package="([^"]+)"', open(man).read()).group(1)
        target = os.path.join(GEN, *pkg.split('.'), 'R.java')
        if os.path.exists(target):
            continue
        types = {}
        for line in open(txt):
            p = line.split(' ', 3)
            if len(p) == 4 and (p[1], p[2]) in final:
                types.setdefault(p[1], []).append(final[(p[1], p[2])].strip().split(' ', 3))
        os.makedirs(os.path.dirname(target), exist_ok=True)
        with open(target, 'w') as w:
            w.write('package %s;\n\npublic final class R {\n' % pkg)
            for typ, rows in sorted(types.items()):
                w.write('  public static final class %s {\n' % typ)
                for kind, _, name, val in rows:
                    if kind == 'int[]':
                        w.write('    public static final int[] %s = %s;\n' % (name, val))
                    else:
                        w.write('    public static final int %s = %s;\n' % (name, val))
                w.write('  }\n')
            w.write('}\n')


HOST = ['server', 'keystore']


def sources(tree, dst):
    """src/<tree>/java less README.md's left-out list: lines `- \\`src/<tree>/java/<glob>\\`: reason`."""
    src, dst = os.path.join(BASE, 'src', tree, 'java'), os.path.join(T, dst)
    shutil.rmtree(dst, ignore_errors=True)
    shutil.copytree(src, dst)
    if tree == 'main' and os.path.isdir(os.path.join(BASE, 'stubs')):
        shutil.copytree(os.path.join(BASE, 'stubs'), dst, dirs_exist_ok=True,
                        ignore=lambda d, names: HOST if os.path.samefile(d, os.path.join(BASE, 'stubs')) else [])
    if tree == 'test':
        # The host's stand-ins run in the test JVM: the web API (StandIn) and the device key store.
        for part in HOST:
            shutil.copytree(os.path.join(BASE, 'stubs', part), os.path.join(dst, 'stubs', part),
                            ignore=shutil.ignore_patterns('table', '*.p12', 'hosts', '*.md', '*.security'))
    readme = os.path.join(BASE, 'README.md')
    for pattern in re.findall(r'^- `(?:src/%s/java|stubs)/([^`]+)`' % tree, open(readme).read(), re.M):
        for f in glob.glob(os.path.join(dst, pattern), recursive=True):
            if os.path.isfile(f):
                os.remove(f)


if __name__ == '__main__':
    libs = unpack()
    resources(libs)
    sources('main', 'src')
    sources('test', 'test-src')
