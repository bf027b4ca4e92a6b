#!/usr/bin/env python3
"""Developer tool: rewrites README's left-out list from target/dev/land/excluded.tsv (tree_check.py land)."""
import re
import os
M = os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
P = M + '/README.md'
s = open(P).read()
head, sep, rest = s.partition('## Left out of the build')
lines = rest.split('\n')
keep = [l for l in lines if not l.startswith(('- `src/main/java/', '- `src/test/java/', '- `stubs/'))]
while keep and keep[-1] == '':
    keep.pop()
ex = dict(l.rstrip('\n').split('\t', 1) for l in open(M + '/target/dev/land/excluded.tsv'))
out = []
for f in sorted(ex):
    if not f.startswith(('src/main/java/', 'stubs/')):
        continue
    r = ex[f].strip().replace('`', "'")
    r = re.sub(r'\s+', ' ', r)[:180]
    out.append(f'- `{f}`: {r}')
start = ['SplashActivity.kt', 'FriendstimeApp.kt', 'LoginActivity.kt']
need = [n for n in start if f'src/main/java/me/velrator/friendstime/{n}' in ex]
if need:
    out.append(f'- `src/test/java/me/velrator/friendstime/StartTest.java`: needs {", ".join(need)}, left out above')
open(P, 'w').write(head + sep + '\n'.join(keep) + '\n\n' + '\n'.join(out) + '\n')
print(len(out), 'left out')
