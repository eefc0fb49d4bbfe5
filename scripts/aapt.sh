#!/bin/sh
# Puts the classes of the unpacked AARs into the output folders, then runs Debian's aapt over the
# app's resources and the AARs' res/: it writes com.fy.yxxfd.mi.R (and each AAR's R) into
# generated sources, and the resource package that Robolectric loads (test_config.properties).
# Usage: aapt.sh <target dir> <framework-res.apk>
set -e
target=$1
framework=$2
base=$(dirname "$0")/..
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
for scope in main test; do
    out=classes
    [ $scope = test ] && out=test-classes
    for aar in "$target"/aar/$scope/*.aar; do
        [ -f "$aar" ] || continue
        dir=${aar%.aar}
        # exit code 11: a pattern matched nothing (an AAR without res/ or classes.jar)
        unzip -qo "$aar" classes.jar 'res/*' AndroidManifest.xml -d "$dir" || [ $? = 11 ]
        # this aapt knows <item type="id"/>, not the short <id/> tag
        [ -d "$dir/res" ] && find "$dir/res" -path '*/values*' -name '*.xml' \
            -exec sed -i 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' {} +
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/$out" -x 'META-INF/*'
    done
done
res=""
packages=""
for dir in "$target"/aar/main/*/; do
    [ -d "$dir/res" ] || continue
    res="$res -S $dir/res"
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    packages="$packages${packages:+:}$package"
done
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $res \
    ${packages:+--extra-packages "$packages"} \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$(cd "$base" && pwd)/src/main/AndroidManifest.xml
android_custom_package=com.fy.yxxfd.mi
PROPS
