# Stand-in for the app's backend (which cannot be had here): the registry and helpers every area module uses.
import datetime
import itertools
import json
import math
import threading

ACTIONS = {}   # name -> (function, needs a signed-in user)
ROUTES = {}    # GET path -> function
lock = threading.Lock()
state = {}
_ids = itertools.count(1000)
_log_file = None


def load(path):
    with open(path) as f:
        state.update(json.load(f))
    state.setdefault("sessions", {})
    state.setdefault("tokens", {})


def set_log(path):
    global _log_file
    _log_file = open(path, "a")


def log(message):
    line = "%s %s" % (now(), message)
    print(line, flush=True)
    if _log_file:
        _log_file.write(line + "\n")
        _log_file.flush()


def action(name, auth=True):
    def register(function):
        ACTIONS[name] = (function, auth)
        return function
    return register


def route(path):
    def register(function):
        ROUTES[path] = function
        return function
    return register


def ok(data=None):
    reply = {"status": "success"}
    if data is not None:
        reply["data"] = data
    return reply


def fail(message, code=400, status_type="error"):
    return {"status": "failure", "status_code": code, "status_type": status_type, "message": message}


def user_of(params):
    mobile = state["sessions"].get(params.get("auth_token", ""))
    return next((u for u in state["users"] if u["mobile"] == mobile), None)


def new_id():
    return str(next(_ids))


def now():
    return datetime.datetime.now().strftime("%Y-%m-%d %H:%M:%S")


def km(lat1, lng1, lat2, lng2):
    """Straight-line (great-circle) distance in km."""
    p1, p2 = math.radians(lat1), math.radians(lat2)
    a = math.sin((p2 - p1) / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(math.radians(lng2 - lng1) / 2) ** 2
    return 12742 * math.asin(math.sqrt(a))


def setting(key, default=""):
    return next((s["value"] for s in state["settings"] if s["key"] == key), default)


def city_at(lat, lng):
    """The first city whose centre lies within its radius_km of the point, else None."""
    return next((c for c in state["cities"] if km(lat, lng, float(c["latitude"]), float(c["longitude"])) <= c["radius_km"]), None)


def busy_drivers():
    """Drivers on a ride: those of a booking that is still "assigned"."""
    return {b["driver_id"] for b in state.setdefault("bookings", []) if b["booking_status"] == "assigned"}


def api_token_valid(token):
    return token in state["tokens"] or any(c["token"] == token for c in state["clients"])


def call(name, token, params):
    """Runs an action: checks the API token and, where needed, the signed-in user."""
    if name not in ACTIONS:
        return fail("Unknown action " + name, 404)
    function, auth = ACTIONS[name]
    with lock:
        if name != "token" and not api_token_valid(token):
            return fail("Invalid API token", 401)
        user = user_of(params)
        if auth and user is None:
            return fail("Please sign in again", 401)
        return function(params, user)
