# Part of the stand-in server: the dashboard's city and fare data, priority places and ride bookings.
import datetime
import json

from core import action, ok, fail, state, new_id, now, km, setting, city_at, busy_drivers


@action("city_data")
def city_data(p, user):
    try:
        lat, lng = float(p.get("lat")), float(p.get("lng"))
    except (TypeError, ValueError):
        return {"search_response": {"success": "false", "code": "400", "message": "lat and lng are required"}}
    reply = {"success": "true", "data": [{k: v for k, v in c.items() if k != "radius_km"} for c in state["cities"]],
             "settings": state["settings"], "current_city_id": str((city_at(lat, lng) or {"city_id": 0})["city_id"])}
    if "app_version" in state:
        reply["app_version"] = state["app_version"]
    return {"search_response": reply}


@action("priority_locations")
def priority_locations(p, user):
    city = next((c["city_name"] for c in state["cities"] if str(c["city_id"]) == p.get("city_id")), None)
    return ok([{"region": pl["name"], "latitude": str(pl["lat"]), "longitude": str(pl["lng"]), "location_icon": ""}
               for pl in state["places"] if pl.get("priority") and pl["locality"] == city])


@action("book_ride")
def book_ride(p, user):
    bookings = state.setdefault("bookings", [])
    kind = p.get("booking_type")
    try:
        lat, lng = float(p.get("pickup_location_lat")), float(p.get("pickup_location_long"))
        categories = json.loads(p.get("category") or "[]")
    except (TypeError, ValueError):
        return fail("Pickup location and category are required")
    if kind not in ("now", "later"):
        return fail("booking_type must be now or later")
    if not categories and p.get("service_type") != "Airport Transfer":
        return fail("Please select a category")
    booking = {k: p.get(k, "") for k in ("service_type_id", "service_type", "pickup_location_text", "pickup_location_lat",
                                         "pickup_location_long", "drop_location_text", "drop_location_lat",
                                         "drop_location_long", "fare_id", "city_id", "package_id", "airport_option")}
    booking.update(booking_id=new_id(), mobile=user["mobile"], booking_type=kind, booked_at=now(),
                   taxi_category=categories[0] if categories else "", driver_id="")
    if kind == "now":
        free = [d for d in state["drivers"] if d["id"] not in busy_drivers() and str(d["city_id"]) == booking["city_id"]
                and (not categories or d["category_id"] in categories) and km(lat, lng, d["lat"], d["lng"]) <= float(setting("driver_search_radius", 10))]
        if not free:
            return fail("No cab is free near you right now. Please try again in a few minutes.", 404)
        driver = min(free, key=lambda d: km(lat, lng, d["lat"], d["lng"]))
        booking.update(driver_id=driver["id"], booking_status="assigned", pickup_date_time=now())
        bookings.append(booking)
        return ok({"booking_id": booking["booking_id"], "booking_status": "assigned", "driver": driver})
    try:
        when = datetime.datetime.strptime(p.get("pickup_date_time", ""), "%Y-%m-%d %H:%M:%S")
    except ValueError:
        return fail("pickup_date_time must be yyyy-MM-dd HH:mm:ss")
    if when <= datetime.datetime.now():
        return fail("Please choose a pickup time in the future")
    booking.update(booking_status="confirmed", pickup_date_time=p["pickup_date_time"])
    bookings.append(booking)
    return ok({"booking_id": booking["booking_id"], "booking_status": "confirmed",
               "message": "Your ride is booked for %s." % p["pickup_date_time"]})
