#!/usr/bin/env python3
"""Regenerates build/include.txt: the largest set of files under src/main/java that compile together (kotlinc, then
javac, as the build does), found by dropping the files with errors until none are left.
Usage: mvn -B generate-sources && python3 build/include_list.py [--dry] [--eager]
  --dry    print the count only; --eager  also drop, with each failing file, the files that import it (fewer rounds,
           a smaller set)."""
import os, re, subprocess, sys
WT = os.path.abspath(os.path.join(os.path.dirname(__file__), '..'))
DRY = '--dry' in sys.argv
EAGER = '--eager' in sys.argv
texts = {}
os.chdir(WT)
SRC = 'src/main/java/'
subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=target/lib-cp.txt',
                '-DincludeScope=compile'], check=True, stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
jars = [j for j in open('target/lib-cp.txt').read().strip().split(':') if j.endswith('.jar')]
jars = [j for j in jars if 'android-all' not in j] + [j for j in jars if 'android-all' in j]
cp = WT + '/target/classes:' + ':'.join(jars)
kv = re.search(r'<kotlin.version>([^<]+)<', open('pom.xml').read()).group(1)
repo = os.path.expanduser('~/.m2/repository/org/jetbrains/')
kcp = ':'.join(repo + p for p in [
    f'kotlin/kotlin-compiler-embeddable/{kv}/kotlin-compiler-embeddable-{kv}.jar',
    f'kotlin/kotlin-stdlib/{kv}/kotlin-stdlib-{kv}.jar', f'kotlin/kotlin-script-runtime/{kv}/kotlin-script-runtime-{kv}.jar',
    f'kotlin/kotlin-reflect/{kv}/kotlin-reflect-{kv}.jar', f'kotlin/kotlin-daemon-embeddable/{kv}/kotlin-daemon-embeddable-{kv}.jar',
    'intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar', 'annotations/13.0/annotations-13.0.jar'])
extra = subprocess.run("find stubs/android target/generated-sources -name '*.java' 2>/dev/null", shell=True,
                       capture_output=True, text=True).stdout.split()
cand = set()
for root, _, files in os.walk(SRC):
    for f in files:
        p = os.path.join(root, f)
        if f.endswith('.java') or (f.endswith('.kt') and not p.startswith(SRC + 'kotlinx/')):
            cand.add(p)
os.makedirs('target/fp', exist_ok=True)

def cls_to_file(name):
    parts = name.split('.')
    for n in range(len(parts), 0, -1):
        for ext in ('.java', '.kt'):
            p = SRC + '/'.join(parts[:n]) + ext
            if p in cand:
                return p
    return None

def bad_files(out, ext):
    bad = set()
    for m in re.finditer(r'^(?:e: )?(?:file://)?(' + re.escape(WT) + r'/)?(src/main/java/[^:\s]+\.(?:kt|java))(?::\d+)', out, re.M):
        bad.add(m.group(2))
    for m in re.finditer(r'^\s+(?:class|interface|object) ([\w.$]+), unresolved supertypes', out, re.M):
        f = cls_to_file(m.group(1))
        if f: bad.add(f)
    return bad

need_kt = True
for it in range(300):
    kts = sorted(p for p in cand if p.endswith('.kt'))
    javas = sorted(p for p in cand if p.endswith('.java'))
    subprocess.run('rm -rf target/fp/java' + (' target/fp/kt' if need_kt else ''), shell=True)
    bad = set()
    ran_kt = need_kt
    if kts and need_kt:
        r = subprocess.run(['java', '-Xmx6g', '-cp', kcp, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-no-stdlib',
                            '-no-reflect', '-jvm-target', '17',
                            '-Xskip-metadata-version-check', '-Xnullability-annotations=@android.annotation:warn',
                            '-Xplugin=' + WT + '/target/kotlin-plugins/kotlin-android-extensions.jar',
                            '-P', 'plugin:org.jetbrains.kotlin.android:package=com.zenverio.goms.acdm',
                            '-P', 'plugin:org.jetbrains.kotlin.android:variant=main;' + WT + '/src/main/res',
                            '-cp', cp, '-d', 'target/fp/kt'] + kts + javas + extra, capture_output=True, text=True)
        out = r.stdout + r.stderr
        if r.returncode != 0:
            bad = bad_files(out, 'kt')
            if not bad:
                print(out[-3000:]); sys.exit('kotlinc failed without file errors')
    if not bad:
        r = subprocess.run(['javac', '-proc:none', '-nowarn', '-encoding', 'UTF-8', '-Xmaxerrs', '1000000', '-d',
                            'target/fp/java', '-cp', 'target/fp/kt:' + cp] + javas + extra, capture_output=True, text=True)
        out = r.stdout + r.stderr
        if r.returncode != 0:
            bad = bad_files(out, 'java')
            if not bad:
                print(out[-3000:]); sys.exit('javac failed without file errors')
    if not bad:
        if ran_kt:
            break
        need_kt = True
        continue
    print(f'iteration {it}: {len(cand)} candidates, {len(bad)} with errors' + (' (kotlinc)' if ran_kt else ''), flush=True)
    cand -= bad
    if EAGER:
        # files that import a dropped class, or name it in the same package, drop with it
        gone = set(bad)
        while gone:
            names = {}
            for f in gone:
                rel = f[len(SRC):].rsplit('.', 1)[0]
                pkg, _, simple = rel.rpartition('/')
                names[rel.replace('/', '.')] = (pkg, simple)
            gone = set()
            for c in cand:
                text = texts.get(c)
                if text is None:
                    text = texts[c] = open(c, encoding='utf-8', errors='replace').read()
                cpkg = c[len(SRC):].rpartition('/')[0]
                for fqn, (pkg, simple) in names.items():
                    if re.search(r'^import\s+' + re.escape(fqn) + r'\b', text, re.M) or \
                            (cpkg == pkg and re.search(r'\b' + re.escape(simple) + r'\b', text)):
                        gone.add(c)
                        break
            cand -= gone
            bad |= gone
    # kotlinc runs again only when a Kotlin file dropped out, or to confirm once javac is clean
    need_kt = any(p.endswith('.kt') for p in bad) or (EAGER and ran_kt)
files = sorted(p[len(SRC):] for p in cand)
if not DRY:
    head = [l for l in open('build/include.txt').read().splitlines() if l.startswith('#')]
    open('build/include.txt', 'w').write('\n'.join(head + files) + '\n')
print(f'{len(files)} files compile together')
