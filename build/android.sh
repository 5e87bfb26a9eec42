#!/usr/bin/env bash
# Does for Maven what the Android build would: unpacks the AARs that maven-dependency-plugin
# copied to target/aars, links the app's and the libraries' resources with Debian's aapt into R.java
# and target/resources.ap_, builds native-lib for this host, and tells Robolectric where the
# resources APK and the manifest are. Argument: the JDK's home, for the JNI headers.
set -euo pipefail
T=$PWD/target
rm -rf "$T/aar"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/native"
res=()
pkgs=()
for scope in main test; do
    out=$T/classes
    [ $scope = test ] && out=$T/test-classes
    for aar in "$T"/aars/$scope/*.aar; do
        dir=$T/aar/$(basename "$aar" .aar)
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        for classes in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$classes" ]; then (cd "$out" && jar xf "$classes"); fi
        done
        [ $scope = main ] || continue
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        if [ -d "$dir/res" ]; then
            # aapt 10 does not read the <id name="x"/> shorthand.
            find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
            res+=(-S "$dir/res")
        fi
    done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$T/generated-sources/r" -F "$T/resources.ap_"
gcc -shared -fPIC -I"$1/include" -I"$1/include/linux" src/main/cpp/native-lib.c -o "$T/native/libnative-lib.so"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.syviza.tools.wifi.security\n' \
    "$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > "$T/test-classes/com/android/tools/test_config.properties"
