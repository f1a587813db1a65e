#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved, puts their classes on the class path, links their
# resources with the app's res/ by Debian's aapt (aapt1), and writes the R classes and the
# resource APK that Robolectric loads. Run by Maven in generate-sources (see pom.xml).
set -euo pipefail
framework_res="$1"
cd "$(dirname "$0")/.."
target=target
aars="$target/aars"
rm -rf "$aars" "$target/generated-sources/r"
mkdir -p "$aars" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_args=(-S src/main/res)
packages=()
# Each AAR, the test-only ones included; only main AARs' classes go to target/classes.
while read -r aar; do
  [ -n "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$aars/$name"
  unzip -q -o "$aar" -d "$dir"
  classes="$target/classes"
  grep -qF "$aar" "$target/aars-main.txt" || classes="$target/test-classes"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt1 reads <id name=.../> only as <item type="id" .../>, and wants no format on android:
    # attributes declared inside a declare-styleable.
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]+" (name="android:[^"]+")#<attr \1#g' {} +
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done < <(tr ':' '\n' < "$target/aars-all.txt")

# Ids that library layouts use (@id/x) before the layout that creates them: declared up front.
mkdir -p "$aars/ids/values"
cat > "$aars/ids/values/ids.xml" <<'XML'
<resources>
  <item type="id" name="material_clock_period_am_button"/>
  <item type="id" name="material_timepicker_ok_button"/>
</resources>
XML
res_args+=(-S "$aars/ids")

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$framework_res" "${res_args[@]}" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.selriren.quran.app
PROPS
