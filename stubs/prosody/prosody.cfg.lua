-- Stand-in for the app's XMPP server (Debian's prosody, configured here): the domain the app's
-- XmppConnectHelper names, "dev.openfire", with its live rooms (MUC) and bullet-comment nodes
-- (PubSub). Plain TCP, no TLS, as the app connects. backend.Prosody starts it in the foreground
-- with a config of its own that sets the address (env_config.xml's XMPP host and port) and the
-- paths under target/, then includes this file.

run_as_root = true -- the tests run as root
s2s_ports = { }
http_ports = { }
https_ports = { }
c2s_require_encryption = false
authentication = "internal_hashed"
storage = "internal"
modules_enabled = { "roster", "saslauth", "disco", "ping", "offline", "posix" }
modules_disabled = { "s2s", "tls" }
-- the backend's account, which makes the live rooms and nodes
admins = { "backend@dev.openfire" }
log = { warn = "*console" }

VirtualHost "dev.openfire"

Component "conference.dev.openfire" "muc"

Component "pubsub.dev.openfire" "pubsub"
