# Makes R from src/main/res and the AARs' res with Debian's aapt, and puts the AARs' classes on the class path.
set -euo pipefail; BASE=$1; OUT=$2; AAR=$OUT/aar; GEN=$OUT/generated-sources/aapt; APK=$OUT/android/resources.ap_
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$AAR"; mkdir -p "$AAR" "$OUT/classes"
for f in "$OUT"/aar-files/*.aar; do unzip -qo "$f" -d "$AAR/$(basename "$f" .aar)"; done
find "$AAR" -path '*/res/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
for j in "$AAR"/*/classes.jar "$AAR"/*/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$OUT/classes"; fi; done  # AAR classes on both class paths
RES=(-S "$BASE/src/main/res"); PKGS=()                       # app res first = wins; AAR res are overlays
for d in "$AAR"/*/; do [ -n "$(ls -A "$d/res" 2>/dev/null)" ] || continue; RES+=(-S "$d/res")
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); done
rm -rf "$GEN"; mkdir -p "$GEN" "$(dirname "$APK")"; A=(); [ -d "$BASE/src/main/assets" ] && A=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" "${RES[@]}" "${A[@]}" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -J "$GEN" -F "$APK"
rm -rf "$OUT/aar-files"                                      # re-copied next run; no stale AAR versions
mkdir -p "$OUT/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.evdavio.mall\n' \
  "$BASE/src/main/AndroidManifest.xml" "$APK" > "$OUT/test-classes/com/android/tools/test_config.properties"
