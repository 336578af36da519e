#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-files: each one's classes (classes.jar, libs/*.jar) into
# target/aar-classes, and its resources into target/aars/<name>/. Each build starts target/classes afresh as a copy of
# target/aar-classes, where both compilers and the tests find them, so no class of an earlier compile stays behind.
set -euo pipefail
target=${1:-target}
cd "$target"
[ -d aar-classes ] || rm -rf aars
mkdir -p aar-classes aars
for aar in aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir=aars/$name
  [ -d "$dir" ] && [ "$dir" -nt "$aar" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -x 'jni/*' -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -x 'META-INF/MANIFEST.MF' -d aar-classes; fi
  done
done
rm -rf classes
cp -r aar-classes classes
