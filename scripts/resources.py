#!/usr/bin/env python3
"""Links the app's resources with those of its AARs, as the Android build would, using Debian's aapt 1.

1. Each AAR's res/ (target/aars/<name>/res) is copied to target/aar-res/<name>/, rewritten where aapt 1 rejects what
   newer AARs hold: <id name="x"/> tags become <item type="id" name="x"/>; an android: attribute named twice in one
   declare-styleable keeps its first entry, and no format; an android: attribute newer than aapt's framework (lStar)
   becomes an app attribute of the name that R gives it (android_lStar); @id/x in layouts becomes @+id/x.
2. aapt links src/main/res over them into target/resources.ap_ (what Robolectric loads), writes the app's R.java into
   the compiled sources, and its symbols into target/r-symbols/R.txt.
3. Each AAR whose code reads its own R (its R.txt is not empty) gets an R class in its package, with the entries of its
   R.txt and the linked values: an AAR's classes.jar holds no R.
4. target/classes/com/android/tools/test_config.properties tells Robolectric where the manifest and resources are.
"""
import os, re, shutil, subprocess, sys

basedir, target, sources = (os.path.abspath(a) for a in sys.argv[1:4])
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
NEWER_ANDROID_ATTRS = {'lStar': 'float'}
aars, aar_res = os.path.join(target, 'aars'), os.path.join(target, 'aar-res')


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)

    def styleable(m):
        seen = set()

        def attr(a):
            name = re.search(r'\bname="([^"]+)"', a.group(0)).group(1)
            if not name.startswith('android:'):
                return a.group(0)
            if name in seen:
                return ''
            seen.add(name)
            out = re.sub(r'\s+format="[^"]*"', '', a.group(0))
            newer = name[len('android:'):]
            if newer in NEWER_ANDROID_ATTRS:
                out = out.replace('"%s"' % name, '"android_%s" format="%s"' % (newer, NEWER_ANDROID_ATTRS[newer]))
            return out
        return re.sub(r'<attr\b[^>]*/>', attr, m.group(0))
    return re.sub(r'<declare-styleable\b.*?</declare-styleable>', styleable, text, flags=re.S)


def copy_res(src, dst):
    shutil.rmtree(dst, ignore_errors=True)
    for dirpath, _, files in os.walk(src):
        out_dir = os.path.join(dst, os.path.relpath(dirpath, src))
        os.makedirs(out_dir, exist_ok=True)
        kind = os.path.basename(dirpath).split('-')[0]
        for f in files:
            s, d = os.path.join(dirpath, f), os.path.join(out_dir, f)
            if f.endswith('.xml') and kind in ('values', 'layout'):
                with open(s, encoding='utf-8') as fh:
                    text = fh.read()
                text = fix_values(text) if kind == 'values' else re.sub(r'"@id/', '"@+id/', text)
                with open(d, 'w', encoding='utf-8') as fh:
                    fh.write(text)
            else:
                shutil.copyfile(s, d)


libraries = []
for name in sorted(os.listdir(aars)):
    res = os.path.join(aars, name, 'res')
    if os.path.isdir(res):
        dst = os.path.join(aar_res, name)
        if not (os.path.isdir(dst) and os.path.getmtime(dst) >= os.path.getmtime(res)):
            copy_res(res, dst)
        libraries.append(dst)

symbols = os.path.join(target, 'r-symbols')
os.makedirs(symbols, exist_ok=True)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', os.path.join(basedir, 'src/main/AndroidManifest.xml'),
       '-I', FRAMEWORK, '-J', sources, '--output-text-symbols', symbols, '-F', os.path.join(target, 'resources.ap_'),
       '-S', os.path.join(basedir, 'src/main/res')]
for lib in libraries:
    cmd += ['-S', lib]
subprocess.run(cmd, check=True)

values = {}
with open(os.path.join(symbols, 'R.txt')) as fh:
    for line in fh:
        kind, rtype, name, value = line.rstrip('\n').split(' ', 3)
        values[(rtype, name)] = (kind, value)

for name in sorted(os.listdir(aars)):
    rtxt = os.path.join(aars, name, 'R.txt')
    if not os.path.isfile(rtxt) or os.path.getsize(rtxt) == 0:
        continue
    with open(os.path.join(aars, name, 'AndroidManifest.xml'), encoding='utf-8') as fh:
        package = re.search(r'package="([^"]+)"', fh.read()).group(1)
    classes = {}
    with open(rtxt) as fh:
        for line in fh:
            kind, rtype, field = line.split()[:3]
            if (rtype, field) in values:
                k, value = values[(rtype, field)]
                classes.setdefault(rtype, []).append('        public static final %s %s = %s;' % (k, field, value))
    out_dir = os.path.join(sources, *package.split('.'))
    os.makedirs(out_dir, exist_ok=True)
    with open(os.path.join(out_dir, 'R.java'), 'w') as fh:
        fh.write('package %s;\n\npublic final class R {\n' % package)
        for rtype in sorted(classes):
            fh.write('    public static final class %s {\n%s\n    }\n' % (rtype, '\n'.join(classes[rtype])))
        fh.write('}\n')

config = os.path.join(target, 'classes', 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as fh:
    fh.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.jaldalin.app.gb\n'
             % (os.path.join(basedir, 'src/main/AndroidManifest.xml'), os.path.join(target, 'resources.ap_')))
