#!/usr/bin/env bash
# Starts the stand-in feed server: Python's http.server serves the JSON files beside this script
# on 127.0.0.1:8765, where the strings feedURL and appAdsURL point. It runs until it is stopped.
cd "$(dirname "$0")" && exec python3 -m http.server 8765 --bind 127.0.0.1
