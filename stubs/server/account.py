# Part of the stand-in server: account actions (API token, sign-in, sign-up OTP, passwords, profile, logout).
import random
import secrets

from core import action, ok, fail, log, state, setting
from payments import wallet_list


def find_user(name):
    return next((u for u in state["users"] if name and name in (u["mobile"], u["email"])), None)


def signed_in(user, reg_id=""):
    token = secrets.token_hex(16)
    state["sessions"][token] = user["mobile"]
    if reg_id:
        user["reg_id"] = reg_id
    data = {"auth_token": token, "contact_name": user["name"], "contact_email": user["email"],
            "contact_number": user["mobile"], "settings": state["settings"],
            "wallet_details": wallet_list(user)}
    data.update({k: user[k] for k in ("employee_id", "booking_model", "client_id") if k in user})
    return ok(data)


@action("token", auth=False)
def token(p, user):
    client = next((c for c in state["clients"] if c["user"] == p.get("user") and c["password"] == p.get("pass")), None)
    if client is None:
        return fail("Invalid API user or password", 401)
    t = secrets.token_hex(16)
    state["tokens"][t] = client["user"]
    return ok({"token": t})


@action("login", auth=False)
def login(p, user):
    user = find_user(p.get("username", "").strip())
    if user is None or user["password"] != p.get("password"):
        return fail("Invalid username or password", 401)
    return signed_in(user, p.get("reg_id", ""))


@action("generate_otp", auth=False)
def generate_otp(p, user):
    phone, email = p.get("phone", ""), p.get("email", "")
    if find_user(phone) or find_user(email):
        return fail("This mobile number or email is already registered", 409)
    code = "%04d" % random.randint(1000, 9999)
    state.setdefault("otps", {})[phone] = {"code": code, "email": email}
    log("OTP %s %s" % (phone, code))
    return ok({"is_voice_otp_enabled": setting("voice_otp_enabled") == "true"})


@action("verify_otp", auth=False)
def verify_otp(p, user):
    pending = state.setdefault("otps", {}).get(p.get("phone"))
    if pending is None or pending["code"] != p.get("otp") or pending["email"] != p.get("email"):
        return fail("Invalid OTP", 401)
    if find_user(p["phone"]) or find_user(p.get("email")):
        return fail("This mobile number or email is already registered", 409)
    del state["otps"][p["phone"]]
    user = {"name": p.get("name", ""), "email": p["email"], "mobile": p["phone"], "password": p.get("password", ""),
            "emergency_contact_number": "", "wallets": []}
    state["users"].append(user)
    return signed_in(user)


@action("forgot_password", auth=False)
def forgot_password(p, user):
    user = find_user(p.get("user_name", "").strip())
    if user is None:
        return fail("No account is registered with this email or mobile number", 404)
    user["password"] = "%06d" % random.randint(0, 999999)
    log("OTP %s %s" % (user["mobile"], user["password"]))
    return ok()


@action("logout")
def logout(p, user):
    del state["sessions"][p["auth_token"]]
    return ok()


@action("get_profile")
def get_profile(p, user):
    return ok({"name": user["name"], "mobile": user["mobile"], "email": user["email"],
               "emergency_contact_number": user.get("emergency_contact_number", ""),
               "user_type": user.get("user_type", ""), "reg_id": user.get("reg_id", "")})


@action("update_profile")
def update_profile(p, user):
    for key in ("name", "email", "emergency_contact_number"):
        if p.get(key):
            user[key] = p[key]
    return ok()


@action("change_password")
def change_password(p, user):
    if user["password"] != p.get("old_password"):
        return fail("Old password is incorrect", 401)
    if len(p.get("new_password", "")) < 6:
        return fail("Password must be at least 6 characters", 400)
    user["password"] = p["new_password"]
    return ok()
