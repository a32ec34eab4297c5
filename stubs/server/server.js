// Stand-in for the game server, for tests and runs on this machine.
// Usage: node server.js <port> <dataFile>
// Answers each encrypted socket.io "request_channel" request with the replies the data file lists
// for its event name, answers "hb" beats, takes POST /upload and serves GET /files/<name>.
// Port 0 takes a free port. Stdout: "listening <port>" when ready, "REQ <json>" per request, "BAD <reason>" per unreadable one.
'use strict';
const fs = require('fs');
const path = require('path');
const http = require('http');
const crypto = require('crypto');
const { Server } = require('socket.io');

const port = Number(process.argv[2]);
const dataFile = process.argv[3];
if (Number.isNaN(port) || !dataFile) {
  console.error('usage: node server.js <port> <dataFile>');
  process.exit(2);
}
const replies = JSON.parse(fs.readFileSync(dataFile, 'utf8'));
const filesDir = path.join(path.dirname(path.resolve(dataFile)), 'files');

const KEY = Buffer.from('0123456789abcdef', 'utf8');
const IV = Buffer.from('fedcba9876543210', 'utf8');

function encrypt(obj) {
  const c = crypto.createCipheriv('aes-128-cbc', KEY, IV);
  return Buffer.concat([c.update(JSON.stringify(obj), 'utf8'), c.final()]).toString('base64');
}

function decrypt(text) {
  const d = crypto.createDecipheriv('aes-128-cbc', KEY, IV);
  const raw = Buffer.from(String(text).replace(/\s+/g, ''), 'base64');
  return Buffer.concat([d.update(raw), d.final()]).toString('utf8');
}

// Splits a multipart/form-data body into parts {name, filename, data}.
function parseMultipart(body, contentType) {
  const m = /boundary=(?:"([^"]+)"|([^;]+))/i.exec(contentType || '');
  if (!m) return [];
  const delim = Buffer.from('--' + (m[1] || m[2]).trim());
  const parts = [];
  let pos = body.indexOf(delim);
  while (pos >= 0) {
    const start = pos + delim.length;
    if (body.slice(start, start + 2).toString() === '--') break;
    const next = body.indexOf(delim, start);
    if (next < 0) break;
    const part = body.slice(start + 2, next - 2); // skip CRLF after delimiter and before the next
    const sep = part.indexOf('\r\n\r\n');
    if (sep >= 0) {
      const head = part.slice(0, sep).toString('utf8');
      const name = /\bname="([^"]*)"/i.exec(head);
      const filename = /\bfilename="([^"]*)"/i.exec(head);
      parts.push({ name: name && name[1], filename: filename && filename[1], data: part.slice(sep + 4) });
    }
    pos = next;
  }
  return parts;
}

let uploads = 0;
function handleUpload(req, res) {
  const chunks = [];
  req.on('data', (c) => chunks.push(c));
  req.on('end', () => {
    const parts = parseMultipart(Buffer.concat(chunks), req.headers['content-type']);
    const file = parts.find((p) => p.name === 'sampleFile' && p.filename != null);
    const idPart = parts.find((p) => p.name === 'id');
    let reply;
    if (!file) {
      reply = { success: false, result: 'no file' };
    } else {
      const id = (idPart ? idPart.data.toString('utf8') : '').replace(/[^\w.-]/g, '_');
      const stored = `${id}-${Date.now()}-${++uploads}${path.extname(file.filename)}`;
      fs.mkdirSync(filesDir, { recursive: true });
      fs.writeFileSync(path.join(filesDir, stored), file.data);
      reply = { success: true, result: `http://${req.headers.host}/files/${stored}` };
    }
    res.writeHead(200, { 'Content-Type': 'application/json' });
    res.end(JSON.stringify(reply));
  });
}

const TYPES = { '.png': 'image/png', '.jpg': 'image/jpeg', '.jpeg': 'image/jpeg' };
function handleFile(req, res, name) {
  const file = path.join(filesDir, path.basename(decodeURIComponent(name)));
  fs.readFile(file, (err, data) => {
    if (err) return notFound(res);
    res.writeHead(200, { 'Content-Type': TYPES[path.extname(file).toLowerCase()] || 'application/octet-stream' });
    res.end(data);
  });
}

function notFound(res) {
  res.writeHead(404, { 'Content-Type': 'text/plain' });
  res.end('not found');
}

const server = http.createServer((req, res) => {
  const url = req.url.split('?')[0];
  if (req.method === 'POST' && url === '/upload') return handleUpload(req, res);
  if (req.method === 'GET' && url.startsWith('/files/')) return handleFile(req, res, url.slice(7));
  notFound(res);
});

const io = new Server(server);
io.on('connection', (socket) => {
  socket.on('request_channel', (msg) => {
    let request;
    try {
      request = JSON.parse(decrypt(msg));
    } catch (e) {
      console.log('BAD ' + String(e.message).replace(/\s+/g, ' '));
      return;
    }
    console.log('REQ ' + JSON.stringify(request));
    const list = replies[request && request.event_key] || [];
    for (const r of list) socket.emit('res', encrypt({ event_key: r.event, data: r.data }));
  });
  socket.on('hb', () => socket.emit('res', encrypt({ event_key: 'hb', data: {} })));
});

server.listen(port, '127.0.0.1', () => console.log('listening ' + server.address().port));
