#!/bin/bash
# Unpacks the Android libraries (aar, apklib) and runs Debian's aapt: R for the app and its libraries,
# and the resource package Robolectric reads. $1 = build directory.
set -e
cd "$(dirname "$0")/.."; B=$(mkdir -p "$1" && cd "$1" && pwd); A=$B/aar
[ -f $A/monitor.jar ] || (cd $A && unzip -o -q monitor.aar classes.jar && mv classes.jar monitor.jar)
for l in appcompat v4; do mkdir -p $A/$l; (cd $A/$l && unzip -o -q ../$l.aar); done
mkdir -p $B/ptr $B/classes; (cd $B/ptr && unzip -o -q $A/ptr.apklib)
(cd $B/classes && for j in appcompat/classes.jar v4/classes.jar v4/libs/internal_impl-23.0.1.jar; do unzip -o -q $A/$j; done && rm -rf META-INF)
mkdir -p $B/generated-sources/r $B/res-apk
aapt package -f -m --auto-add-overlay -J $B/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res -S $A/appcompat/res -S $B/ptr/res \
  --extra-packages com.sellerix.sdk:android.support.v7.appcompat:com.handmark.pulltorefresh.library \
  -I /usr/share/android-framework-res/framework-res.apk -F $B/res-apk/resources.ap_
rm -f $B/generated-sources/r/com/sydeza/mtaxi/Manifest.java
