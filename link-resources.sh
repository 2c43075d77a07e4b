#!/bin/bash
# Links src/main/res with aapt2 under the ids that R.java gives, and takes the classes of
# androidx.test:monitor out of its AAR for the tests. Arguments: the android-all jar, the monitor AAR.
set -euo pipefail
android_jar=$1 monitor_aar=$2
out=target
mkdir -p "$out"
awk '/static final class/ { type = $5 }
     /static final int/   { sub(";", "", $7); print "cn.mibetia.supersdk:" type "/" $5 " = " $7 }' \
    src/main/java/cn/mibetia/supersdk/R.java > "$out/stable-ids.txt"
aapt2 compile --dir src/main/res -o "$out/res.zip"
aapt2 link -I "$android_jar" --manifest src/main/AndroidManifest.xml \
    --stable-ids "$out/stable-ids.txt" -o "$out/resources.ap_" "$out/res.zip"
(cd "$out" && jar xf "$monitor_aar" classes.jar && mv classes.jar monitor-classes.jar)
