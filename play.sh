#!/usr/bin/env bash
# Builds the game and opens it in MicroEmulator's phone window, with the stand-ins from stubs/:
# the score server runs on 127.0.0.1:8610 while the window is open.
set -e
cd "$(dirname "$0")"
mvn -q -B -DskipTests package
java stubs/ScoreServer.java 8610 &
server=$!
trap 'kill $server' EXIT
ALSA_CONFIG_PATH=/usr/share/alsa/alsa.conf:stubs/asound.conf \
	java -cp target/microemulator.jar:target/TableTopTumble.jar org.microemu.app.Main --quit \
	--propertiesjad stubs/score-server.jad TableTopTumble_SE1
