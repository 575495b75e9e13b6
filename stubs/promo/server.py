"""Stand-in for the maker's promo (ad) service, on this machine.

GET .../MainApi.json answers MainApi.json; a POST to any path answers lists.json. The port is the
one of the app's setting R.string.promo_server (src/main/res/values/main.xml). Run it from the
project root: python3 stubs/promo/server.py [COMMAND...]; with a command, it serves while the
command runs and then stops.
"""
import os
import re
import subprocess
import sys
import threading
from http.server import BaseHTTPRequestHandler, HTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
SETTING = os.path.join(HERE, '..', '..', 'src', 'main', 'res', 'values', 'main.xml')
PORT = int(re.search(r'name="promo_server">http://[^:<]+:(\d+)', open(SETTING).read()).group(1))


class Handler(BaseHTTPRequestHandler):
    def answer(self, name):
        with open(os.path.join(HERE, name), 'rb') as f:
            body = f.read()
        self.send_response(200)
        self.send_header('Content-Type', 'application/json')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        if self.path.endswith('/MainApi.json'):
            self.answer('MainApi.json')
        else:
            self.send_error(404)

    def do_POST(self):
        self.rfile.read(int(self.headers.get('Content-Length', 0)))
        self.answer('lists.json')


if __name__ == '__main__':
    server = HTTPServer(('localhost', PORT), Handler)
    if len(sys.argv) > 1:
        threading.Thread(target=server.serve_forever, daemon=True).start()
        sys.exit(subprocess.call(sys.argv[1:]))
    server.serve_forever()
