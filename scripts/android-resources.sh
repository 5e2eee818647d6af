#!/usr/bin/env bash
# Unpacks the AndroidX and ButterKnife AARs that Maven copied to target/aar: their classes go to
# target/classes, their resources to aapt, which writes R for the app (and for libs.photoeditor)
# and the resources apk that Robolectric loads.
set -euo pipefail
FRAMEWORK_RES="$1"
OUT=target
rm -rf "$OUT/aar-x" "$OUT/generated-sources/r"
mkdir -p "$OUT/aar-x" "$OUT/classes" "$OUT/generated-sources/r"
RES_ARGS=()
PACKAGES=libs.photoeditor
for aar in "$OUT"/aar/*.aar; do
    dir="$OUT/aar-x/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$OUT/classes" -x 'META-INF/*'
    done
    if [ -s "$dir/R.txt" ] && [ -d "$dir/res" ]; then
        RES_ARGS+=(-S "$dir/res")
        PACKAGES="$PACKAGES:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
    -I "$FRAMEWORK_RES" -J "$OUT/generated-sources/r" --extra-packages "$PACKAGES" -F "$OUT/resources.ap_"
