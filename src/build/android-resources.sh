#!/usr/bin/env bash
# Unpacks the AndroidX AARs (their classes.jar onto the class paths, their res/ to aapt), then lets
# Debian's aapt generate R.java and the resource package that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/../.."
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r $t/aar-res
unpack() { # $1: folder of AARs, $2: class folder
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        # The test folder holds every AAR: only the test-scope ones go to test-classes.
        [ "$1" != $t/aars ] && [ -e $t/aars/"$(basename "$aar")" ] && continue
        name=$(basename "$aar" .aar); dir=$t/aar-res/$name
        rm -rf "$dir"; mkdir -p "$dir"
        (cd "$dir" && jar xf "$OLDPWD/$aar")
        [ -f "$dir/classes.jar" ] && (cd "$2" && jar xf "$OLDPWD/$dir/classes.jar")
        for lib in "$dir"/libs/*.jar; do [ -e "$lib" ] && (cd "$2" && jar xf "$OLDPWD/$lib"); done
        # aapt v1 takes no <id name=".."/> in values.
        [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -path '*values*' \
            -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
    done
    rm -rf "$2/META-INF"
}
unpack $t/aars $t/classes
unpack $t/test-aars $t/test-classes
res=(-S src/main/res)
for d in $t/aar-res/*/res; do
    [ -d "$d" ] && res+=(-S "$d")
done
packages=$(for m in $t/aar-res/*/AndroidManifest.xml; do
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1; done | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    --extra-packages "$packages" -J $t/generated-sources/r -F $t/app.ap_
