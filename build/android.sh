#!/usr/bin/env bash
# Puts the support library AARs' classes on the class paths (Maven puts no AAR there) and makes
# R.java and the resources apk with Debian's aapt. Called by Maven at generate-sources.
# $1 = the build directory, $2 = the framework-res.apk to link against.
set -euo pipefail
target=$1
framework=$2
for aar in "$target"/aar/main/*.aar "$target"/aar/test/*.aar; do
	[ -f "$aar" ] || continue
	dir="$target/aar-unpacked/$(basename "$aar" .aar)"
	mkdir -p "$dir"
	unzip -qo "$aar" -d "$dir"
	case "$aar" in
	*/aar/test/*) out="$target/test-classes" ;;
	*) out="$target/classes" ;;
	esac
	mkdir -p "$out"
	for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
		[ -f "$jar" ] && unzip -qo "$jar" -d "$out"
	done
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
	-J "$target/generated-sources/r" \
	-M src/main/AndroidManifest.xml \
	-S src/main/res -S "$target"/aar-unpacked/appcompat-v7-*/res \
	--extra-packages android.support.v7.appcompat \
	-I "$framework" \
	-F "$target/resources.ap_"
