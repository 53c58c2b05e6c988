#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied, puts their
# classes on the compile (and test) classpath, compiles the app's and the libraries' resources with
# Debian's aapt into R.java and a resource APK, and writes the config Robolectric reads.
set -euo pipefail
base=$1
t=$base/target
framework=/usr/share/android-framework-res/framework-res.apk

res=(-S "$base/src/main/res")
packages=()
for kind in aar aar-test; do
    classes=$t/classes
    [ "$kind" = aar-test ] && classes=$t/test-classes
    mkdir -p "$classes"
    for aar in "$t/$kind"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$t/$kind-unpacked/$(basename "$aar" .aar)
        if [ ! -d "$dir" ]; then
            mkdir -p "$dir"
            unzip -q -o "$aar" -d "$dir"
            for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
                # unzip exits 11 when a jar has no META-INF to leave out
                [ -e "$jar" ] && { unzip -q -o "$jar" -x 'META-INF/*' -d "$classes" || [ $? -eq 11 ]; }
            done
            # aapt v1 knows only the long form of an id item
            if [ -d "$dir/res" ]; then
                find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
            fi
        fi
        if [ "$kind" = aar ]; then
            [ -d "$dir/res" ] && res+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done

mkdir -p "$t/generated-sources/r"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    "${res[@]}" -A "$base/src/main/assets" -J "$t/generated-sources/r" -F "$t/resources.ap_" \
    --extra-packages "$extra"

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<CONFIG
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=minebex.remixphoto.collageeditor
CONFIG
