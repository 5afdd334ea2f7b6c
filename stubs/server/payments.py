# Part of the stand-in server: wallets (link by OTP, default wallet, delink, balance, add money).
import datetime
import random
import secrets

from core import action, ok, fail, log, state


def kind(code):
    return next((k for k in state["wallet_kinds"] if k["wallet_code"] == code), None)


def linked(user, code):
    return next((w for w in user.setdefault("wallets", []) if w["wallet_code"] == code), None)


def wallet_list(user):
    """Every wallet kind in the app's <wallet> shape: the user's linked entry, or an unlinked one."""
    return [linked(user, k["wallet_code"]) or
            {"wallet_code": k["wallet_code"], "wallet_name": k["wallet_name"], "is_activated": "no"}
            for k in state["wallet_kinds"]]


@action("generate_wallet_otp")
def generate_wallet_otp(p, user):
    if kind(p.get("wallet_code")) is None:
        return fail("Unknown wallet", 404)
    otp = "%06d" % random.randint(0, 999999)
    user.setdefault("wallet_otps", {})[p["wallet_code"]] = otp
    log("OTP %s %s" % (user["mobile"], otp))
    return ok()


@action("verify_wallet_otp")
def verify_wallet_otp(p, user):
    code = p.get("wallet_code")
    if kind(code) is None or user.get("wallet_otps", {}).get(code) != p.get("otp"):
        return fail("Invalid OTP")
    del user["wallet_otps"][code]
    old = linked(user, code)
    if old:
        user["wallets"].remove(old)
    expiry = datetime.datetime.now() + datetime.timedelta(days=30)
    user["wallets"].append(dict(kind(code), is_activated="yes", is_active=old["is_active"] if old else 0,
                                token_expiry=expiry.strftime("%Y-%m-%d %H:%M:%S"),
                                access_token=secrets.token_hex(16)))
    return ok(wallet_list(user))


@action("choose_default_wallet")
def choose_default_wallet(p, user):
    code = p.get("wallet_code")
    if code != "cash" and linked(user, code) is None:
        return fail("Please link this wallet first")
    for w in user["wallets"]:
        w["is_active"] = 1 if w["wallet_code"] == code else 0
    return ok(wallet_list(user))


@action("delink_wallet")
def delink_wallet(p, user):
    w = linked(user, p.get("wallet_code"))
    if w is None:
        return fail("This wallet is not linked")
    user["wallets"].remove(w)
    return ok(wallet_list(user))


@action("wallet_balance")
def wallet_balance(p, user):
    code = p.get("wallet_code")
    if linked(user, code) is None:
        return fail("This wallet is not linked")
    return ok({"wallet_balance": str(user.get("wallet_balances", {}).get(code, 0))})


@action("add_money")
def add_money(p, user):
    code, amount = p.get("wallet_code"), p.get("amount", "")
    if linked(user, code) is None:
        return fail("This wallet is not linked")
    if p.get("payment_status") != "paid":
        return fail("Payment not completed", 402)
    if not amount.isdigit() or int(amount) == 0:
        return fail("Please enter a valid amount")
    balances = user.setdefault("wallet_balances", {})
    balances[code] = balances.get(code, 0) + int(amount)
    return ok(wallet_list(user))
