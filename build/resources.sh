#!/usr/bin/env bash
# Unpacks the AARs (their classes into target/classes, their res/ for aapt) and runs Debian's aapt over
# the app's resources and theirs: it writes every R class and the resource apk that Robolectric loads.
set -euo pipefail
target=$1 framework=$2
root=$(cd "$(dirname "$0")/.." && pwd)
out=$target/aar-x
rm -rf "$out" "$target/generated-sources/r"
mkdir -p "$out" "$target/classes" "$target/generated-sources/r" "$root/src/main/res"
resdirs=() packages=(com.callalin.npaccount)
for aar in "$target"/aar/*.aar; do
    dir=$out/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$target/classes"; fi
    done
    [ -d "$dir/res" ] || continue
    # aapt's four rewrites of newer resource XML.
    find "$dir/res" -path '*/values*/*.xml' -print0 | xargs -0 -r perl -0pi -e '
        s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
        s{<attr\b([^>]*?)\s+format="[^"]*"([^>]*?name="android:)}{<attr$1$2}g;
        s{(<attr\b[^>]*?name="android:[^"]+")\s+format="[^"]*"}{$1}g;
        s{<attr name="android:lStar"\s*/>}{<attr name="android_lStar" format="float"/>}g;
        s{(<declare-styleable\b.*?</declare-styleable>)}{my $s = $1; my %seen; $s =~ s/(<attr\b[^>]*?name="([^"]+)"[^>]*?(?:\/>|>.*?<\/attr>))/$seen{$2}++ ? "" : $1/gse; $s}gse;
    '
    find "$dir/res" -name '*.xml' -print0 | xargs -0 -r perl -pi -e 's{android:lStar}{android_lStar}g'
    resdirs+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(perl -ne 'print $1 if /package="([^"]+)"/' "$dir/AndroidManifest.xml")")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${resdirs[@]}" \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.apk"
