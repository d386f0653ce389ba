#!/bin/sh
# Run by Maven in generate-sources: unpacks the AARs that the dependency plugin copied onto the
# class paths, runs aapt over the app's and the libraries' resources (R sources and a resource apk
# with the assets), and writes the config that tells Robolectric where they are.
set -e
T=$PWD/target
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
unpack() { # unpack <aar> <classes dir>; leaves the AAR's folder in d
    d=$T/aar/$(basename $1 .aar)
    unzip -qo $1 -d $d
    for j in $d/classes.jar $d/libs/*.jar; do
        [ -f $j ] && unzip -qo $j -x 'META-INF/*' -d $2
    done
    return 0
}
res=
packages=
for a in $T/aars/*.aar; do
    unpack $a $T/classes
    [ -d $d/res ] && res="$res -S $d/res"
    [ -s $d/R.txt ] && packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
for a in $T/test-aars/*.aar; do
    unpack $a $T/test-classes
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    --extra-packages ${packages#:} -I /usr/share/android-framework-res/framework-res.apk \
    -A src/main/assets -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.quarotra.wapdabill.checking
EOF
