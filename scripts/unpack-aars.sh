#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-files: each one's classes (classes.jar, libs/*.jar) into
# target/classes, where both compilers and the tests find them, and its resources into target/aars/<name>/.
set -euo pipefail
target=${1:-target}
cd "$target"
mkdir -p classes aars
for aar in aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir=aars/$name
  [ -d "$dir" ] && [ "$dir" -nt "$aar" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -x 'jni/*' -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -x 'META-INF/MANIFEST.MF' -d classes; fi
  done
done
