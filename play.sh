#!/usr/bin/env bash
# Builds the game and opens it in MicroEmulator's phone window, with the stand-ins from stubs/.
set -e
cd "$(dirname "$0")"
mvn -q -B -DskipTests package
ALSA_CONFIG_PATH=/usr/share/alsa/alsa.conf:stubs/asound.conf \
	java -cp target/microemulator.jar:target/TableTopTumble.jar org.microemu.app.Main --quit TableTopTumble_SE1
