# Part of the stand-in server: place search and geocoding (Google-shaped /maps routes), pick history, fare estimate.
import re

from core import action, route, ok, fail, state, km, city_at


def gazetteer():
    cities = [{"name": c["city_name"], "address": c["city_name"], "locality": c["city_name"],
               "lat": float(c["latitude"]), "lng": float(c["longitude"])} for c in state["cities"]]
    return state["places"] + cities


def result(place):
    return {"formatted_address": place["address"], "geometry": {"location": {"lat": place["lat"], "lng": place["lng"]}},
            "address_components": [{"long_name": place["locality"], "short_name": place["locality"],
                                    "types": ["locality", "political"]}]}


def words_match(text, place):
    hay = (place["name"] + " " + place["address"]).lower()
    words = text.lower().replace(",", " ").split()
    return bool(words) and all(w in hay for w in words)


@route("/maps/api/place/autocomplete/json")
def autocomplete(q, path):
    found = [{"description": p["address"]} for p in state["places"] if words_match(q.get("input", ""), p)]
    return {"status": "OK" if found else "ZERO_RESULTS", "predictions": found}


@route("/maps/api/geocode/json")
def geocode(q, path):
    if "latlng" in q:
        try:
            lat, lng = (float(x) for x in q["latlng"].split(","))
        except ValueError:
            return {"status": "INVALID_REQUEST", "results": []}
        near = min(state["places"], key=lambda p: km(lat, lng, p["lat"], p["lng"]))
        if km(lat, lng, near["lat"], near["lng"]) > 25:
            return {"status": "ZERO_RESULTS", "results": []}
        return {"status": "OK", "results": [result(near)]}
    text = q.get("address", "").strip().lower()
    places = gazetteer()
    ranked = [p for p in places if text in (p["name"].lower(), p["address"].lower())] + \
             [p for p in places if words_match(text, p)]
    if not ranked:
        return {"status": "ZERO_RESULTS", "results": []}
    return {"status": "OK", "results": [result(ranked[0])]}


@action("pick_history")
def pick_history(p, user):
    side = "drop" if p.get("type") == "drop" else "pickup"
    seen, rows = set(), []
    for b in reversed(state.get("bookings", [])):
        text = b.get(side + "_location_text", "")
        if b.get("mobile") == user["mobile"] and text and text not in seen:
            seen.add(text)
            rows.append({"loc": text, "lat": b[side + "_location_lat"], "longi": b[side + "_location_long"]})
    return ok(rows)


def chart_value(chart, prefix):
    return next((float(r["value"]) for r in chart if r["title"].lower().startswith(prefix)), 0.0)


def trip_fare(chart, distance):
    """Base fare covers the first N km (from its title), then per km; minutes at an assumed 30 km/h."""
    base = next((r for r in chart if r["title"].lower().startswith("base")), {"title": "", "value": "0"})
    free = re.search(r"first (\d+(?:\.\d+)?) km", base["title"])
    free_km = float(free.group(1)) if free else 0.0
    minutes = distance * 2
    return int(round(float(base["value"]) + max(0.0, distance - free_km) * chart_value(chart, "per km")
                     + minutes * chart_value(chart, "per minute")))


@action("fare_estimate")
def fare_estimate(p, user):
    try:
        lat, lng = (float(x) for x in p.get("latlng", "").split(","))
        drop_lat, drop_lng = float(p.get("drop_location_lat")), float(p.get("drop_location_long"))
    except (TypeError, ValueError):
        return fail("Pickup and drop locations are needed for a fare estimate")
    city = city_at(lat, lng)
    if city is None:
        return fail("Sorry, we do not serve this area yet", 404)
    distance = km(lat, lng, drop_lat, drop_lng)
    taxi = next((f for f in city["fares"] if f["fare_type"] == "City Taxi"), {"categories": []})
    return ok([{"category_id": c["category_id"], "category_name": c["category_name"],
                "currency": city.get("currency", "Rs."), "fare": trip_fare(c["fare_chart"], distance)}
               for c in taxi["categories"]])
