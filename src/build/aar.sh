#!/bin/sh
# Build step, run by Maven from the project root: unpacks the AARs that Maven copied to
# target/aar, puts their classes beside the app's, and has Debian's aapt make R for the app and
# each library with resources, and the resource package (assets inside) that Robolectric reads.
set -e
cd target
rm -rf aar-x generated-sources/r && mkdir -p aar-x generated-sources/r classes test-classes/com/android/tools
res="" packages=""
for aar in aar/*.aar; do
    dir=aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d classes; fi
    if [ -n "$(ls "$dir/res" 2>/dev/null)" ]; then
        # aapt v1 knows <item type="id" name="x"/> but not <id name="x"/>.
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res="$res -S $dir/res"
        packages="$packages:$(grep -o ' package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)"
    fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $res -A ../src/main/assets \
    --extra-packages "${packages#:}" -J generated-sources/r -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$(cd ../src/main && pwd)/AndroidManifest.xml
android_resource_apk=$(pwd)/resources.ap_
android_custom_package=com.rennovan.it.pricechecker
PROPS
