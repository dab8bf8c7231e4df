#!/usr/bin/env bash
# Takes the AARs that Maven copied to <out>/aars apart (classes onto the class paths, res beside the
# app's) and runs Debian's aapt: R.java for the app and the library packages, and the packaged
# resources and assets that Robolectric loads (named in com/android/tools/test_config.properties).
set -euo pipefail
out=$1
top=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"
res=()
packages=()
for aar in "$out"/aars/test/*.aar; do
    name=$(basename "$aar")
    dir=$out/aars/unpacked/${name%.aar}
    if [ -f "$out/aars/main/$name" ]; then classes=$out/classes; else classes=$out/test-classes; fi
    if [ ! -f "$dir/.done" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$classes" -x 'META-INF/*' 2>/dev/null || true; fi
        touch "$dir/.done"
    fi
    if [ -s "$dir/R.txt" ]; then
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
        case " ${packages[*]} " in *" $package "*) ;; *) packages+=("$package") ;; esac
        if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    fi
done
aapt package -f -m --auto-add-overlay \
    -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${res[@]}" -A "$top/src/main/assets" \
    -I "$framework" -J "$out/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$out/tooltapp.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_resource_apk=$out/tooltapp.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
PROPERTIES
