#!/usr/bin/env bash
# src-filter.sh ROOT OUT
# Links into OUT (one source root, as kotlinc needs for the Java files it reads) every source under ROOT/src/main/java that tools/excluded-sources.txt does not
# name (a line ending in / names a whole folder), and every stand-in under ROOT/stubs/android.
# Both compilers read OUT, so a first-commit file joins the build when its line is removed.
set -euo pipefail
root=$(cd "$1" && pwd); out=$2
rm -rf "$out"; mkdir -p "$out"
python3 - "$root" "$out" <<'PY'
import os, sys
root, out = sys.argv[1], sys.argv[2]
ex = [l.strip() for l in open(os.path.join(root, 'tools/excluded-sources.txt')) if l.strip() and not l.startswith('#')]
files = set(e for e in ex if not e.endswith('/')); dirs = tuple(e for e in ex if e.endswith('/'))
n = 0
for base in ('src/main/java', 'stubs/android'):
    top = os.path.join(root, base)
    for d, _, fs in os.walk(top):
        for f in fs:
            if not f.endswith(('.java', '.kt')): continue
            rel = os.path.relpath(os.path.join(d, f), root)
            if base == 'src/main/java' and (rel in files or rel.startswith(dirs)): continue
            dst = os.path.join(out, os.path.relpath(os.path.join(d, f), top))
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            os.symlink(os.path.join(d, f), dst); n += 1
print(f'src-filter: {n} sources')
PY
