#!/usr/bin/env bash
# Build step (run by Maven at generate-sources): unpacks the AAR dependencies, puts their classes on the
# class path (target/classes, or target/test-classes for test-only AARs), and runs Debian's aapt over the
# app's res and the AARs' res, giving the R classes (target/generated-sources/r) and target/app.ap_.
set -euo pipefail
t=${1:-target}
fw=${2:-/usr/share/android-framework-res/framework-res.apk}
x=$t/aar/x
rm -rf "$x" "$t/generated-sources/r"
mkdir -p "$x" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
split() { tr ':' '\n' < "$1" | grep -v '^$' || true; }
mapfile -t main < <(split $t/aar/main-aars.txt)
mapfile -t all < <(split $t/aar/all-aars.txt)
n=0; resargs=(); pkgs=()
for aar in "${all[@]}"; do
  n=$((n + 1)); name=$(basename "$aar" .aar); d=$x/$(printf %03d $n)-$name
  mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  dest=$t/test-classes
  for m in "${main[@]}"; do [ "$m" = "$aar" ] && dest=$t/classes; done
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$dest"; done
  [ "$dest" = "$t/classes" ] || continue
  if [ -d "$d/res" ]; then
    # AAR res is written for aapt2; rewrite this private copy for aapt v1.
    find "$d/res" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"( */)?>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
      -e 's#="@id/#="@+id/#g' {} +
    resargs+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
find $t/classes $t/test-classes \( -name module-info.class -o -path '*/META-INF/*.SF' -o -path '*/META-INF/*.RSA' -o -path '*/META-INF/*.DSA' \) -delete
pkgs+=(llc.dalistudio.extensions.android)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resargs[@]}" \
  -I "$fw" -J $t/generated-sources/r --extra-packages "$extra" -F $t/app.ap_
