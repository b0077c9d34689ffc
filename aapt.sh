#!/usr/bin/env bash
# Unpacks each AAR that Maven copied into <build>/aars: its classes into <build>/classes, its res for
# aapt. Then aapt makes R for the app, its libraries and every AAR, and the resources apk for Robolectric.
set -euo pipefail
build=$1
cd "$(dirname "$0")"
mkdir -p "$build/classes" "$build/generated-sources/r"
res=(-S src/main/res)
packages=com.cysarex.lib_loading:com.cysarex.lib_map:com.cysarex.lib_share
for aar in "$build"/aars/*.aar; do
    dir="${aar%.aar}"
    if [ ! -f "$dir.done" ]; then
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$build/classes"; fi
        done
        if [ -d "$dir/res" ]; then
            { grep -rl '<id name=' "$dir/res" || true; } | xargs -r sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g'
        fi
        touch "$dir.done"
    fi
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    packages+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$build/generated-sources/r" \
    -F "$build/resources.ap_" --extra-packages "$packages"
