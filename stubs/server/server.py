# Stand-in for the app's backend (which cannot be had here): a small HTTP server on loopback.
# Requests: POST /api/<api token>/<action> with form parameters, answered with JSON;
# GET routes for the Google-shaped map services and the category images.
# Usage: python3 server.py [--port N (0 = any free port; default $MTAXI_PORT or 8090)] [--data FILE] [--log FILE]
import argparse
import importlib
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
sys.path.insert(0, HERE)
import core

for area in ("account", "dashboard", "search", "outstation", "rides", "payments"):
    if os.path.exists(os.path.join(HERE, area + ".py")):
        importlib.import_module(area)


class Handler(BaseHTTPRequestHandler):

    def reply(self, body, content_type="application/json"):
        if not isinstance(body, bytes):
            body = json.dumps(body).encode()
        self.send_response(200)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        parts = urlparse(self.path).path.strip("/").split("/")
        length = int(self.headers.get("Content-Length") or 0)
        params = {k: v[0] for k, v in parse_qs(self.rfile.read(length).decode(), keep_blank_values=True).items()}
        if len(parts) != 3 or parts[0] != "api":
            return self.reply(core.fail("Not found", 404))
        core.log("POST %s %s" % (parts[2], {k: v for k, v in params.items() if "pass" not in k}))
        self.reply(core.call(parts[2], parts[1], params))

    def do_GET(self):
        url = urlparse(self.path)
        for path, function in core.ROUTES.items():
            if url.path == path or (path.endswith("/") and url.path.startswith(path)):
                with core.lock:
                    result = function({k: v[0] for k, v in parse_qs(url.query).items()}, url.path)
                return self.reply(*result) if isinstance(result, tuple) else self.reply(result)
        self.send_error(404)

    def log_message(self, *args):
        pass


def main():
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=int(os.environ.get("MTAXI_PORT", 8090)))
    parser.add_argument("--data", default=os.path.join(HERE, "data.json"))
    parser.add_argument("--log")
    args = parser.parse_args()
    core.load(args.data)
    if args.log:
        core.set_log(args.log)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("listening %d" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
