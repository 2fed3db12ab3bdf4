#!/usr/bin/env python3
"""Stand-in, on this machine, for the servers the app calls: the backend (/api/...), the SMS gateway
(/sms/SendSMS) and the WhatsApp messaging endpoint (/api/v1/sendMessage). It keeps the customers and
payment details of data.json in memory, records receipts and messages there, and prints each message
that it receives. Run: python3 stubs/backend.py [port]   (the app's Constant points at port 8808)"""
import json
import os
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlparse

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json")) as f:
    DATA = json.load(f)
CUSTOMERS, DETAILS = DATA["customers"], DATA["paymentDetails"]
RECEIPTS, MESSAGES = [], []
LOCK = threading.Lock()


def find(key, value):
    return next((c for c in CUSTOMERS if value and c[key] == value), None)


def answer(ok, message, **extra):
    return 200, dict(status=ok, message=message, **extra)


def filter_customer(form):
    text = form.get("filterCustomer", "").strip()
    customer = find("AccountNo", text) or find("Phone", text)
    if not customer:
        return answer(False, "No customer found for " + text)
    return answer(True, "Customer found", CustomerInfoList=[customer])


def updater(field, label):
    def update(form):
        customer = find("CustomerId", form.get("customerid"))
        if not customer:
            return answer(False, "Customer not found")
        customer[field] = form.get(field.lower(), "")
        return answer(True, label + " updated")
    return update


def generate_bill(form):
    customer = find("AccountNo", form.get("accountno"))
    if not customer:
        return answer(False, "Customer not found")
    paid = float(form.get("paidamount", "0"))
    customer["TotalOutStandingAmount"] = "%.2f" % (float(customer["TotalOutStandingAmount"]) - paid)
    RECEIPTS.append(dict(form, receiptno=str(len(RECEIPTS) + 1)))
    print("receipt %d: account %s paid %.2f, outstanding now %s"
          % (len(RECEIPTS), customer["AccountNo"], paid, customer["TotalOutStandingAmount"]))
    return answer(True, "Bill generated", receiptNo=len(RECEIPTS))


def send_sms(form):
    if form.get("mobile") != DETAILS["SMS_USERNAME"] or form.get("pass") != DETAILS["SMS_PWD"]:
        return 401, dict(status=False, message="Invalid SMS user or password")
    MESSAGES.append(("sms", form.get("to"), form.get("msg")))
    print("SMS to %s: %s" % (form.get("to"), form.get("msg")))
    return answer(True, "SMS sent")


def send_whatsapp(message):
    if message.get("key") != DETAILS["W_KEY"]:
        return 401, dict(status=False, message="Invalid key")
    MESSAGES.append(("whatsapp", message.get("to"), message.get("message")))
    print("WhatsApp to %s: %s" % (message.get("to"), message.get("message")))
    return answer(True, "Message sent")


ROUTES = {
    "/api/FilterCustomer": filter_customer,
    "/api/UpdatePhone": updater("Phone", "Phone"),
    "/api/UpdateEmail": updater("Email", "Email"),
    "/api/GenerateBill": generate_bill,
    "/api/GetPaymentDetails": lambda form: answer(True, "Payment details", **DETAILS),
    "/sms/SendSMS": send_sms,
    "/api/v1/sendMessage": send_whatsapp,
}


class Handler(BaseHTTPRequestHandler):
    def log_message(self, *args):
        pass  # only the messages are printed

    def do_GET(self):
        self.handle_call(dict(parse_qsl(urlparse(self.path).query)))

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode()
        json_body = self.headers.get("Content-Type", "").startswith("application/json")
        self.handle_call(json.loads(body or "{}") if json_body else dict(parse_qsl(body, keep_blank_values=True)))

    def handle_call(self, data):
        route = ROUTES.get(urlparse(self.path).path)
        with LOCK:
            code, reply = route(data) if route else (404, dict(status=False, message="Not found"))
        out = json.dumps(reply).encode()
        self.send_response(code)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(out)))
        self.end_headers()
        self.wfile.write(out)


if __name__ == "__main__":
    sys.stdout.reconfigure(line_buffering=True)
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8808
    print("backend stand-in on http://127.0.0.1:%d" % port)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
