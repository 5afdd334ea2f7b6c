# Part of the stand-in server: outstation categories, outstation bookings and the category images.
import os

from core import action, route, ok, fail, state, new_id, now, busy_drivers

IMAGES = os.path.join(os.path.dirname(os.path.abspath(__file__)), "images")


def categories_of(city_id):
    return [c for c in state["outstation"]["categories"] if city_id in [str(i) for i in c["city_ids"]]]


@action("outstation_categories")
def outstation_categories(p, user):
    found = categories_of(p.get("city_id", ""))
    if not found:
        return fail("Outstation cabs are not available in this city.", 404)
    return ok([{k: v for k, v in c.items() if k != "city_ids"} for c in found])


@action("outstation_book")
def outstation_book(p, user):
    city_id = p.get("city_id", "")
    category = next((c for c in categories_of(city_id) if c["category_id"] == p.get("category_id")), None)
    if category is None or p.get("fare_id") not in [f["fare_id"] for f in category["fare_chart"]]:
        return fail("Please select a car category.")
    try:
        lat, lng = (str(float(x)) for x in p.get("latlng", "").split(","))
    except ValueError:
        return fail("Your pickup location is not known yet.")
    driver = next((d for d in state["drivers"] if d["id"] not in busy_drivers() and str(d["city_id"]) == city_id
                   and d["category_id"] == category["category_id"]), None)
    if driver is None:
        return fail("No %s is free for an outstation trip right now. Please try again later." % category["category_name"], 404)
    booking = dict.fromkeys(("pickup_location_text", "drop_location_text", "drop_location_lat", "drop_location_long",
                             "package_id", "airport_option"), "")
    booking.update(booking_id=new_id(), mobile=user["mobile"], service_type_id="2", service_type="Outstation",
                   booking_type="now", booking_status="assigned", pickup_location_lat=lat, pickup_location_long=lng,
                   pickup_date_time=now(), booked_at=now(), taxi_category=category["category_id"],
                   driver_id=driver["id"], fare_id=p["fare_id"], city_id=city_id)
    state["bookings"].append(booking)
    return ok({"booking_id": booking["booking_id"], "booking_status": "assigned", "driver": driver})


@route("/images/")
def image(q, path):
    parts = path[len("/images/"):].split("/")
    name = os.path.join(IMAGES, *parts)
    if len(parts) != 2 or not parts[1].startswith(parts[0] + ".") or not os.path.isfile(name):
        return fail("No such image", 404)
    with open(name, "rb") as f:
        return f.read(), "image/png"
