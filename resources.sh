#!/bin/sh
# Unpacks the .aar libraries that Maven copied to target/aars (their classes into target/classes),
# then makes R and target/resources.ap_ from the app's and the libraries' resources with Debian's aapt.
set -e
cd target
mkdir -p classes generated-sources/r
res=""
packages=""
for aar in aars/*.aar; do
    dir=aar/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d classes; fi
    if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -J generated-sources/r -M ../src/main/AndroidManifest.xml \
    -S ../src/main/res $res -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "${packages#:}" -F resources.ap_
