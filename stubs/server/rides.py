# Part of the stand-in server: ride lists, cancelling, tracking, receipts and ratings, and the driver's side
# (move_driver, end_ride) through which a run ends a ride.
import datetime
import math
import re

from core import action, ok, fail, state, log, now, km

LIVE = ("assigned", "confirmed")


def own(p, user):
    b = next((b for b in state.get("bookings", []) if b["booking_id"] == p.get("booking_id")), None)
    return b if b and b["mobile"] == user["mobile"] else None


def driver_of(b):
    return next((d for d in state["drivers"] if d["id"] == b.get("driver_id")), {})


def category_name(b):
    for city in state["cities"]:
        for fare in city["fares"]:
            for c in fare["categories"]:
                if c["category_id"] == b["taxi_category"]:
                    return c["category_name"]
    return b["taxi_category"]


def row(b):
    d, r = driver_of(b), b.get("receipt", {})
    out = {k: b.get(k, "") for k in ("booking_id", "booking_type", "service_type_id", "booking_status", "pickup_date_time",
                                     "pickup_location_text", "pickup_location_lat", "pickup_location_long",
                                     "drop_location_text", "drop_location_lat", "drop_location_long")}
    out.update(booking_ref="MT" + b["booking_id"], driver_name=d.get("name", ""), car_no=d.get("car_no", ""),
               duration=b.get("duration", ""), distance_travelled=b.get("distance_travelled", ""),
               distance_travelled_unit="km" if "distance_travelled" in b else "", currency=r.get("currency", ""),
               amount=r.get("total", ""), taxi_category=category_name(b))
    return out


@action("rides")
def rides(p, user):
    kind = p.get("kind", "all")
    test = {"all": lambda s: True, "future": lambda s: s in LIVE, "completed": lambda s: s == "completed"}.get(kind)
    if not test:
        return fail("kind must be all, future or completed")
    try:
        limit = int(p.get("limit", "20"))
    except ValueError:
        return fail("limit must be a number")
    mine = [b for b in state.get("bookings", []) if b["mobile"] == user["mobile"] and test(b["booking_status"])]
    mine.sort(key=lambda b: (b["pickup_date_time"], int(b["booking_id"])), reverse=True)
    return ok([row(b) for b in mine[:limit]])


@action("cancel_reasons")
def cancel_reasons(p, user):
    return ok(state["cancel_reasons"])


@action("cancel_ride")
def cancel_ride(p, user):
    b = own(p, user)
    if not b:
        return fail("No such ride", 404)
    if b["booking_status"] not in LIVE:
        return fail("This ride is already %s" % b["booking_status"])
    if not any(r["id"] == p.get("reason_id") for r in state["cancel_reasons"]):
        return fail("Please choose a reason")
    b.update(booking_status="cancelled", cancel_reason_id=p["reason_id"], cancelled_at=now())
    return ok({"booking_id": b["booking_id"], "booking_status": "cancelled"})


@action("ride_status")
def ride_status(p, user):
    b = own(p, user)
    if not b:
        return fail("No such ride", 404)
    d = driver_of(b)
    if not d:
        return fail("No driver is assigned to this ride yet")
    return ok({"booking_id": b["booking_id"], "booking_status": b["booking_status"], "driver_name": d["name"],
               "driver_mobile": d["mobile"], "car_no": d["car_no"], "car_model": d["car_model"],
               "driver_lat": d["lat"], "driver_lng": d["lng"], "pickup_location_lat": b["pickup_location_lat"],
               "pickup_location_long": b["pickup_location_long"]})


def fare_chart(b):
    """The chart lines the booking's fare (fare_id, or package_id for hourly) was booked on, and the km a package
    includes."""
    city = next((c for c in state["cities"] if str(c["city_id"]) == str(b.get("city_id"))), {"fares": []})
    for fare in city["fares"]:
        for c in fare["categories"]:
            if b.get("fare_id") and c.get("fare_id") == b["fare_id"]:
                return c["fare_chart"], 0
            for chart in c["fare_chart"]:
                details = chart.get("fare_details", [])
                if b.get("package_id") and chart.get("package_id") == b["package_id"]:
                    return details, float((re.search(r"(\d+) km", chart["package_name"]) or [0, 0])[1])
                lines = [x for x in details if b.get("fare_id") and x.get("fare_id") == b["fare_id"]]
                if lines:
                    return lines, 0
    return [], 0


def charge(title, value, distance, minutes, included):
    """One chart line applied to the ride: its receipt title and amount."""
    t, v = title.lower(), float(value)
    after = re.search(r"after (\d+) km", t)
    if "per km" in t:
        q = max(0.0, distance - (float(after.group(1)) if after else 0))
        return "%s (%.1f km)" % (title, q), v * q
    if "extra km" in t:
        q = max(0.0, distance - included)
        return "%s (%.1f km)" % (title, q), v * q
    if "per minute" in t:
        return "%s (%d min)" % (title, minutes), v * minutes
    if "per day" in t:
        q = max(1, math.ceil(minutes / 1440))
        return "%s (%d days)" % (title, q), v * q
    return title, v


def make_receipt(b, distance, minutes, addons, promo):
    rc = state["ride_charges"]
    chart, included = fare_chart(b)
    lines = [charge(x["title"], x["value"], distance, minutes, included) for x in chart]
    fare = sum(v for _, v in lines)
    tax = round(fare * rc["tax_percent"] / 100.0, 2)
    out = [{"title": t, "value": "%.2f" % v} for t, v in lines]
    out += [{"title": "tax"}, {"title": rc["tax_title"], "value": "%.2f" % tax}]
    if addons:
        out += [{"title": "extra_adon"}] + [{"title": t, "value": "%.2f" % v} for t, v in addons]
    total = fare + tax + sum(v for _, v in addons)
    if promo:
        off = min(float(promo["discount"]), total)
        out.append({"title": promo["code"], "value": "-%.2f" % off if off else "0", "type": "promocode"})
        total -= off
    return {"currency": rc["currency"], "lines": out, "total": "%.2f" % total,
            "promo_description": promo["description"] if promo else ""}


@action("receipt")
def receipt(p, user):
    b = own(p, user)
    if not b:
        return fail("No such ride", 404)
    if b["booking_status"] != "completed":
        return fail("This ride has not ended yet")
    return ok(dict(b["receipt"], booking_id=b["booking_id"]))


@action("low_rating_reasons")
def low_rating_reasons(p, user):
    return ok(state["low_rating_reasons"])


@action("rate_driver")
def rate_driver(p, user):
    b = own(p, user)
    if not b:
        return fail("No such ride", 404)
    if b["booking_status"] != "completed":
        return fail("Only an ended ride can be rated")
    try:
        rate = float(p.get("rate", ""))
    except ValueError:
        rate = 0
    if not 1 <= rate <= 5:
        return fail("Please rate the driver from 1 to 5 stars")
    ids = [i.strip() for i in p.get("reason_ids", "").split(",") if i.strip()]
    known = {r["id"] for r in state["low_rating_reasons"]}
    if rate < 4 and (not ids or not set(ids) <= known):
        return fail("Please choose what went wrong")
    b.update(rating=rate, rating_reason_ids=ids if rate < 4 else [])
    return ok({"booking_id": b["booking_id"], "rating": rate})


def drivers_ride(p):
    return next((b for b in state.get("bookings", []) if b["booking_id"] == p.get("booking_id")
                 and b.get("driver_id") and b["driver_id"] == p.get("driver_id")), None)


@action("move_driver", auth=False)
def move_driver(p, user):
    d = next((d for d in state["drivers"] if d["id"] == p.get("driver_id")), None)
    if not d:
        return fail("No such driver", 404)
    try:
        d["lat"], d["lng"] = float(p["lat"]), float(p["lng"])
    except (KeyError, ValueError):
        return fail("lat and lng are required")
    return ok({"driver_id": d["id"], "lat": d["lat"], "lng": d["lng"]})


@action("end_ride", auth=False)
def end_ride(p, user):
    b = drivers_ride(p)
    if not b:
        return fail("No such ride for this driver", 404)
    if b["booking_status"] != "assigned":
        return fail("This ride is %s and cannot be ended" % b["booking_status"])
    try:
        if p.get("distance_km"):
            distance = float(p["distance_km"])
        elif b["drop_location_lat"] not in ("", "0"):
            distance = km(float(b["pickup_location_lat"]), float(b["pickup_location_long"]),
                          float(b["drop_location_lat"]), float(b["drop_location_long"]))
        else:
            distance = 0.0
        start = datetime.datetime.strptime(b["pickup_date_time"], "%Y-%m-%d %H:%M:%S")
        minutes = int(p["duration_min"]) if p.get("duration_min") else max(1, int((datetime.datetime.now() - start).total_seconds() // 60))
        addons = [(t.capitalize(), float(p[t])) for t in ("toll", "parking") if p.get(t)]
    except ValueError:
        return fail("distance_km, duration_min, toll and parking must be numbers")
    promo = next((x for x in state["ride_charges"]["promos"] if x["code"] == p.get("promo_code")), None)
    if p.get("promo_code") and not promo:
        return fail("Unknown promo code")
    b.update(booking_status="completed", distance_travelled="%.1f" % distance, duration=str(minutes),
             ended_at=now(), receipt=make_receipt(b, distance, minutes, addons, promo))
    d = driver_of(b)
    if b["drop_location_lat"] not in ("", "0"):
        d["lat"], d["lng"] = float(b["drop_location_lat"]), float(b["drop_location_long"])
    log("ride %s ended: %s %s" % (b["booking_id"], b["receipt"]["currency"], b["receipt"]["total"]))
    return ok({"booking_id": b["booking_id"], "booking_status": "completed", "total": b["receipt"]["total"]})
