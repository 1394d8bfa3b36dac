#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs that Maven copied to target/aar on the
# class path and generates R with aapt v1.
#  - each AAR is unpacked into target/aar-x/<name>; its classes.jar and libs/*.jar go into
#    target/classes (androidx.test AARs, test-only, into target/test-classes);
#  - AAPT2-era resource files that aapt v1 rejects are rewritten in the unpacked copies;
#  - one aapt run links src/main/res with every AAR's res/, writes R.java for kr.co.dorvetix and each
#    library package (target/generated-sources/r) and the resource apk Robolectric reads
#    (target/resources.ap_).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt is missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW is missing: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res=()
pkgs=()
for aar in "$T"/aar/*.aar; do
  n=$(basename "$aar" .aar)
  d="$T/aar-x/$n"
  mkdir -p "$d"
  unzip -qo "$aar" -d "$d"
  out="$T/classes"
  case "$n" in androidx.test.*) out="$T/test-classes" ;; esac
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$out"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1: <id name=".."/> becomes <item type="id" .../>, re-declared android: attrs lose their
    # format, and forward @id/ references in layouts become @+id/.
    find "$d/res" -path '*/values*' -name '*.xml' -exec perl -pi -e \
      's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g; s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's/="\@id\//="\@+id\//g' {} +
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FW" \
  -S src/main/res "${res[@]}" "${assets[@]}" \
  --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
