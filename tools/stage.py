#!/usr/bin/env python3
"""Staging helper (see NOTES: files that don't compile yet wait under pending/ with their path).

    python3 tools/stage.py [--unstage PATH_PREFIX ...] [--build-dir DIR]

--unstage moves pending/<prefix>... back into the tree first (git mv); then the loop compiles
(Kotlin, then javac) and moves every source file that has an error under pending/, until the
build compiles. Resources are not compiled here (exec step skipped); AAR classes are unpacked once.
"""
import argparse, os, re, shutil, subprocess, sys

ROOT = subprocess.run(['git', 'rev-parse', '--show-toplevel'], capture_output=True, text=True).stdout.strip()
os.chdir(ROOT)
ap = argparse.ArgumentParser()
ap.add_argument('--unstage', nargs='*', default=[])
ap.add_argument('--build-dir', default='/tmp/stage-target')
ap.add_argument('--no-move', action='store_true', help='only compile and list the failing files')
ap.add_argument('--keep', nargs='*', default=[], help='never move these paths; stop and show their errors when only they fail')
ap.add_argument('--check', nargs='*', help='compile once and print the errors of files under these paths (relative to the root); moves nothing')
a = ap.parse_args()
T = a.build_dir

def git_mv(src, dst):
    os.makedirs(os.path.dirname(dst), exist_ok=True)
    subprocess.run(['git', 'mv', '-k', src, dst], check=False)
    if os.path.exists(src) and not os.path.exists(dst):  # untracked file
        shutil.move(src, dst)

for pre in a.unstage:
    base = os.path.join('pending', pre)
    for dp, _, fs in os.walk(base if os.path.isdir(base) else os.path.dirname(base)):
        for f in fs:
            p = os.path.join(dp, f)
            if p.startswith(base):
                git_mv(p, p[len('pending/'):])

if not os.path.isdir(os.path.join(T, 'classes.base', 'androidx')):
    subprocess.run(['mvn', '-B', '-q', 'initialize', f'-Dbuild.dir={T}'], check=True)
    subprocess.run(['bash', '-c', 'shopt -s nullglob; for a in "$0"/aars/*.aar; do d="$0/aar-extract/$(basename "$a" .aar)"; mkdir -p "$d"; '
                    'unzip -qo "$a" classes.jar "libs/*" -d "$d" 2>/dev/null; for j in "$d"/classes.jar "$d"/libs/*.jar; do '
                    'unzip -qo "$j" -x META-INF/MANIFEST.MF module-info.class "META-INF/versions/*" -d "$0/classes.base" 2>/dev/null; done; done', T])

ERR = re.compile(r'^\[ERROR\] (/\S+?\.(?:kt|java))[:\[]')
rnd = 0
while True:
    rnd += 1
    shutil.rmtree(os.path.join(T, 'classes'), ignore_errors=True)
    subprocess.run(['cp', '-r', os.path.join(T, 'classes.base'), os.path.join(T, 'classes')])
    env = dict(os.environ, MAVEN_OPTS=os.environ.get('MAVEN_OPTS', '-Xmx3g'))
    r = subprocess.run(['mvn', '-B', 'compile', '-Dexec.skip=true', f'-Dbuild.dir={T}'], capture_output=True, text=True, env=env)
    open(os.path.join(T, f'compile-{rnd}.log'), 'w').write(r.stdout + r.stderr)
    if a.check is not None:
        for line in r.stdout.splitlines():
            m = ERR.match(line)
            if m and os.path.relpath(m.group(1), ROOT).startswith(tuple(a.check)):
                print(line[8:].replace(ROOT + '/', ''))
        print(f'rc={r.returncode}'); break
    bad = sorted({os.path.relpath(m.group(1), ROOT) for m in map(ERR.match, r.stdout.splitlines()) if m})
    bad = [b for b in bad if not b.startswith(('pending/', 'target/', 'stubs/'))]
    print(f'round {rnd}: rc={r.returncode} files with errors: {len(bad)}', flush=True)
    if r.returncode == 0:
        break
    if not bad:
        print(r.stdout[-3000:]); sys.exit(1)
    kept = [b for b in bad if b.startswith(tuple(a.keep))] if a.keep else []
    if kept and len(kept) == len(bad):
        print('\n'.join(l for l in r.stdout.splitlines() if l.startswith('[ERROR] /'))); sys.exit(1)
    bad = [b for b in bad if b not in kept]
    if a.no_move:
        print('\n'.join(bad)); break
    for b in bad:
        git_mv(b, os.path.join('pending', b))
