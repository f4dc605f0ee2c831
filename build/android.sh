#!/bin/bash
# Run by Maven (generate-sources). Unpacks the served AARs (classes -> target/classes, test-only ones ->
# target/test-classes), jetifies the android.support ones, then links src/main/res + every AAR's res with
# Debian's aapt into target/generated-sources/r (R, public static final) and target/android/resources.ap_.
# $1: class path holding jetifier-processor.
set -e
T=target A=target/android
mkdir -p $A $T/classes $T/test-classes $T/generated-sources/r
if [ ! $A/aar.ok -nt pom.xml ] || [ ! -d $A/aar ]; then
  rm -rf $A/aar $A/jet $A/assets; mkdir -p $A/aar $A/jet $A/assets
  main=" $(tr ':' ' ' < $T/aars-main.txt) "
  jet=()
  for f in $(tr ':' ' ' < $T/aars-all.txt); do
    case $(basename $f) in album-*|logger-*|refresh-layout-kernel-*) jet+=($f $A/jet/$(basename $f));; esac
  done
  java -cp "$1" build/Jetify.java "${jet[@]}" >$A/jetifier.log 2>&1 || { cat $A/jetifier.log; exit 1; }
  for f in $(tr ':' ' ' < $T/aars-all.txt); do
    n=$(basename $f .aar) d=$A/aar/$(basename $f .aar) out=$T/test-classes
    [[ $main == *" $f "* ]] && out=$T/classes
    [ -f $A/jet/$n.aar ] && f=$A/jet/$n.aar
    unzip -qo $f -d $d
    for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $out; done
    [ -d $d/assets ] && cp -r $d/assets/. $A/assets/
  done
  # aapt2-only constructs that aapt v1 rejects
  find $A/aar -path '*/res/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
  touch $A/aar.ok
fi
S=() P=()
for d in $A/aar/*; do
  [ -d $d/res ] && S+=(-S $d/res)
  [ -s $d/R.txt ] && P+=($(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2))
done
# app res staged: aapt v1 wants "@+id/" where an id is first named (aapt2 takes "@id/" ahead of its view)
rm -rf $A/res; cp -r src/main/res $A/res
find $A/res $A/aar -path '*/res/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
[ -d src/main/assets ] && cp -r src/main/assets/. $A/assets/
cp src/main/AndroidManifest.xml $A/AndroidManifest.xml
rm -rf $T/generated-sources/r/*
aapt package -f -m --auto-add-overlay --no-version-vectors -M $A/AndroidManifest.xml -S $A/res "${S[@]}" \
  -A $A/assets -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages $(IFS=:; echo "${P[*]}") -F $A/resources.ap_ --custom-package com.cymero.cloudjw
# the app keeps its own hand-written com.cymero.cloudjw.Manifest
find $T/generated-sources/r -name Manifest.java -delete
