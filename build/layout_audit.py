#!/usr/bin/env python3
"""Layout view-type audit: collects, for every view id, the types the code casts or binds it to (Java/Kotlin
findViewById casts and typed declarations, fields assigned from lookups, ButterKnife, data-binding slots, BRVAH
setText/setImage*, arguments and return values of lookups) and compares them with the tags the layouts under
src/main/res/layout declare, checking assignability on the real classes (android-all + target/classes).
Usage (after a build, so target/classes and target/lib-cp.txt exist):
  python3 build/layout_audit.py [--apply] [--tags]
Writes target/layout-audit/{usages,report,unresolved}.tsv; --apply retags the views whose declared type isn't
assignable to what the code needs (to the most specific needed type); --tags lists layout tags whose class is not
found. Layout<->file links come from the session notes (NOTES, default ../shared/notes) and R.layout references."""
import os, re, sys, subprocess, collections, json

ROOT = os.path.abspath(os.path.join(os.path.dirname(__file__), '..'))
SRC = [ROOT + '/src/main/java', ROOT + '/stubs/android']
LAY = ROOT + '/src/main/res/layout'
OUT = ROOT + '/target/layout-audit'
NOTES = os.environ.get('NOTES', os.path.join(ROOT, '..', 'shared', 'notes'))
SKIP_LAYOUTS = {'activity_login', 'activity_main'}

HIER = r'''import java.io.*; import java.net.*; import java.util.*;
// reads FQNs on stdin; prints fqn \t superclass chain (comma) \t interfaces (comma) \t hasCtxAttrsCtor
public class Hier {
  public static void main(String[] a) throws Exception {
    List<URL> urls = new ArrayList<>();
    for (String p : a[0].split(":")) if (!p.isEmpty()) urls.add(new File(p).toURI().toURL());
    URLClassLoader cl = new URLClassLoader(urls.toArray(new URL[0]), null);
    Class<?> ctx = Class.forName("android.content.Context", false, cl), as = Class.forName("android.util.AttributeSet", false, cl);
    BufferedReader r = new BufferedReader(new InputStreamReader(System.in));
    for (String n; (n = r.readLine()) != null; ) {
      n = n.trim(); if (n.isEmpty()) continue;
      try {
        Class<?> c = Class.forName(n, false, cl);
        StringBuilder sup = new StringBuilder(); Set<String> ifs = new TreeSet<>();
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
          if (sup.length() > 0) sup.append(',');
          sup.append(k.getName());
          Deque<Class<?>> q = new ArrayDeque<>(Arrays.asList(k.getInterfaces()));
          while (!q.isEmpty()) { Class<?> i = q.pop(); if (ifs.add(i.getName())) q.addAll(Arrays.asList(i.getInterfaces())); }
        }
        boolean ok; try { c.getDeclaredConstructor(ctx, as); ok = true; } catch (Throwable t) { ok = false; }
        System.out.println(n + "\t" + sup + "\t" + String.join(",", ifs) + "\t" + ok);
      } catch (Throwable t) { System.out.println(n + "\tMISSING\t" + t.getClass().getSimpleName()); }
    }
  }
}
'''

# ---------------------------------------------------------------- sources
files = {}
for s in SRC:
    for d, _, fs in os.walk(s):
        for f in fs:
            if f.endswith('.java') or f.endswith('.kt'):
                p = os.path.join(d, f)
                files[os.path.relpath(p, s)] = open(p, encoding='utf-8', errors='replace').read()

_TOK = re.compile(r'"""[\s\S]*?"""|"(?:\\.|[^"\\\n])*"|\'(?:\\.|[^\'\\\n])*\'|/\*[\s\S]*?\*/|//[^\n]*')
def strip_comments(t):
    """comments out (newlines kept), strings left alone"""
    def rep(m):
        x = m.group(0)
        if x.startswith('/*') or x.startswith('//'):
            return '\n' * x.count('\n')
        return x
    return _TOK.sub(rep, t)

texts = {k: strip_comments(v) for k, v in files.items()}

def pkg_of(t):
    m = re.search(r'^\s*package\s+([\w.]+)', t, re.M)
    return m.group(1) if m else ''

# class index (FQN -> file, source-parsed superclass)
class_src = {}      # fqn -> (file, super simple name or None)
simple_to_fqn = collections.defaultdict(set)
for f, t in texts.items():
    p = pkg_of(t)
    for m in re.finditer(r'\b(?:class|interface|object)\s+(\w+)', t):
        n = m.group(1)
        fq = (p + '.' if p else '') + n
        simple_to_fqn[n].add(fq)
        class_src.setdefault(fq, f)

def imports_of(t):
    imp, wild = {}, []
    for m in re.finditer(r'^\s*import\s+(?:static\s+)?([\w.]+)(\.\*)?(?:\s+as\s+(\w+))?', t, re.M):
        if m.group(2):
            wild.append(m.group(1))
        else:
            imp[m.group(3) or m.group(1).split('.')[-1]] = m.group(1)
    return imp, wild

# alias classes: Class.field -> R.id name
alias = collections.defaultdict(set)   # (simpleclass, field) -> {(fqclass, idname)}
for f, t in texts.items():
    p = pkg_of(t)
    for cm in re.finditer(r'\b(?:class|object)\s+(\w+)', t):
        pass
    # attribute each field to the nearest preceding class/object declaration
    decls = [(m.start(), m.group(1)) for m in re.finditer(r'\b(?:class|object)\s+(\w+)', t)]
    for m in re.finditer(r'\b(?:static\s+final\s+int|(?:const\s+)?val)\s+(\w+)\s*(?::\s*Int\s*)?=\s*(?:[\w.]*\.)?R\.id\.(\w+)', t):
        owner = None
        for pos, n in decls:
            if pos < m.start():
                owner = n
        if owner:
            alias[(owner, m.group(1))].add(((p + '.' if p else '') + owner, m.group(2)))

def resolve_id(expr, t, depth=0, pos=None):
    expr = re.sub(r'\s+', '', expr)
    if expr.startswith('android.R.'):
        return None
    m = re.match(r'^(?:[\w.]*\.)?R\.id\.(\w+)$', expr)
    if m:
        return m.group(1)
    if re.match(r'^[a-z_]\w*$', expr) and depth < 2:
        # a local or field holding an id: int x = R.id.y / val x = ViewIds.y
        lms = [x for x in re.finditer(r'\b(?:int|val|var)\s+' + expr + r'\s*(?::\s*Int\s*)?=\s*([\w.]+)\s*[;\n]', t)
               if pos is None or x.start() < pos]
        lm = lms[-1] if lms else None
        if lm:
            return resolve_id(lm.group(1), t, depth + 1)
        return None
    m = re.match(r'^(?:[\w.]*\.)?(\w+)\.(\w+)$', expr)
    if m and (m.group(1), m.group(2)) in alias:
        c = alias[(m.group(1), m.group(2))]
        if len({x[1] for x in c}) == 1:
            return next(iter(c))[1]
        imp, _ = imports_of(t)
        fq = imp.get(m.group(1))
        for x in c:
            if x[0] == fq or x[0].startswith(pkg_of(t) + '.'):
                return x[1]
        return sorted(c)[0][1]
    return None

# ---------------------------------------------------------------- usages
ID = r'(?P<id>(?:[\w]+\.)*\w+)'
TY = r'(?P<T>[A-Z][\w.]*|(?:[a-z]\w*\.)+[A-Z][\w.]*)'
RECV = r'(?:[\w$!?]+(?:\([^()]*\))?\s*[!?]*\s*\.\s*)*'
pats = [
    # Java cast
    ('cast', re.compile(r'\(\s*' + TY + r'(?:<[^()]*>)?\s*\)\s*\(?\s*' + RECV + r'(?:findViewById|findView|getView|findCachedViewById|_\$_findCachedViewById)\s*\(\s*' + ID + r'\s*\)')),
    # Kotlin generic
    ('ktgeneric', re.compile(r'(?:findViewById|findView|getView|requireViewById)\s*<\s*' + TY + r'\s*\??\s*>\s*\(\s*' + ID + r'\s*\)(?!\s*as\b)')),
    # Kotlin ... as T
    ('ktas', re.compile(r'(?:findViewById|findView|getView|findCachedViewById|_\$_findCachedViewById)\s*(?:<\s*[\w.]+\s*>)?\s*\(\s*' + ID + r'\s*\)\s*(?:!!)?\s*\)?\s*as\??\s*' + TY)),
    # Java local decl with generic inference:  T x = recv.findViewById(id)
    ('decl', re.compile(r'(?<![\w.])' + TY + r'(?:<[^<>;=]*>)?\s+\w+\s*=\s*' + RECV + r'(?:findViewById|findView|getView|requireViewById)\s*\(\s*' + ID + r'\s*\)')),
    # Kotlin typed val
    ('ktdecl', re.compile(r'\b(?:val|var)\s+\w+\s*:\s*' + TY + r'\??\s*=\s*' + RECV + r'(?:findViewById|findView|getView)\s*\(\s*' + ID + r'\s*\)')),
    # ButterKnife
    ('bindview', re.compile(r'@BindView\s*\(\s*' + ID + r'\s*\)\s*(?:@[\w.]+(?:\([^)]*\))?\s*)*(?:(?:public|protected|private|static|final|transient|lateinit|internal|var|val)\s+)*(?:\w+\s*:\s*)?' + TY)),
    ('vb', re.compile(r'(?:findRequiredViewAsType|findOptionalViewAsType|castView)\s*\(\s*\w+\s*,\s*' + ID + r'\s*,\s*"[^"]*"\s*,\s*' + TY + r'\.class')),
    # BRVAH helpers
    ('brvah_text', re.compile(r'\.(?:setText|setTextColor|setTextColorRes)\s*\(\s*' + ID + r'\s*,')),
    ('brvah_img', re.compile(r'\.(?:setImageResource|setImageBitmap|setImageDrawable)\s*\(\s*' + ID + r'\s*,')),
    # Glide's into(ImageView) takes a bare lookup
    ('glide_into', re.compile(r'\.into\s*\(\s*' + RECV + r'findViewById\s*\(\s*' + ID + r'\s*\)\s*\)')),
]
# field assignment: x = findViewById(id) with x's declared type in the file
fassign = re.compile(r'(?<![\w.])(?:\w+\s*\.\s*)?(?P<f>[a-z_]\w*)\s*=\s*' + RECV + r'(?:findViewById|findView|getView)\s*\(\s*' + ID + r'\s*\)')

def super_file(f):
    t = texts[f]
    n = os.path.basename(f).rsplit('.', 1)[0]
    m = re.search(r'\bclass\s+' + n + r'\b(?:<[^{]*?>)?\s*(?:extends\s+([\w.]+)|(?:\([^{]*?\))?\s*:\s*([\w.]+)\s*(?:<[^>]*>)?\s*\()', t, re.S)
    if not m:
        return None
    for c in cands(m.group(1) or m.group(2), t, f):
        if c in class_src:
            return class_src[c]
    return None

usages = []  # (file, line, kind, idname, typename(raw), fqn-candidates)

def cands(tn, t, f):
    if '.' in tn and tn[0].islower():
        return [tn]
    first = tn.split('.')[0]
    rest = tn[len(first):]
    imp, wild = imports_of(t)
    c = []
    if first in imp:
        c.append(imp[first] + rest)
    p = pkg_of(t)
    c.append((p + '.' if p else '') + tn)
    for w in wild:
        c.append(w + '.' + tn)
    for d in ('android.widget', 'android.view', 'android.webkit', 'java.lang'):
        c.append(d + '.' + tn)
    for fq in sorted(simple_to_fqn.get(first, ())):
        c.append(fq + rest)
    out = []
    for x in c:
        if x not in out:
            out.append(x)
    return out

for f, t in texts.items():
    lines_at = lambda pos: t.count('\n', 0, pos) + 1
    for kind, rx in pats:
        for m in rx.finditer(t):
            idn = resolve_id(m.group('id'), t, pos=m.start())
            if not idn:
                continue
            if kind == 'brvah_text':
                tn = 'android.widget.TextView'
            elif kind in ('brvah_img', 'glide_into'):
                tn = 'android.widget.ImageView'
            else:
                tn = m.group('T')
            if tn in ('View', 'android.view.View', 'T', 'V'):
                continue
            usages.append((f, lines_at(m.start()), kind, idn, tn, cands(tn, t, f)))
    for m in fassign.finditer(t):
        idn = resolve_id(m.group('id'), t, pos=m.start())
        if not idn:
            continue
        fld = m.group('f')
        # a local/field declared 'View x' right here: follow the casts of x nearby instead
        tt, ff, fm = t, f, None
        for _ in range(8):
            fm = re.search(r'(?<![\w.])([A-Z][\w.]*)(?:<[^<>;=]*>)?\s+(?:\w+\s*,\s*)*' + re.escape(fld) + r'\s*[;=,)]', tt) or \
                 re.search(r'\b(?:val|var)\s+' + re.escape(fld) + r'\s*:\s*([A-Z][\w.]*)', tt)
            if fm:
                break
            sup = super_file(ff)
            if not sup:
                break
            ff, tt = sup, texts[sup]
        if fm and re.search(r'[\w>\]?]\s+$', t[:m.start()]) is None:
            # the declaration nearest before the assignment (locals of other methods may share the name)
            ds = [(d.start(), d.group(1)) for d in re.finditer(r'(?<![\w.])([A-Z][\w.]*)(?:<[^<>;=]*>)?\s+(?:\w+\s*,\s*)*' + re.escape(fld) + r'\s*[;=,)]', tt)] + \
                 [(d.start(), d.group(1)) for d in re.finditer(r'\b(?:val|var)\s+' + re.escape(fld) + r'\s*:\s*([A-Z][\w.]*)', tt)]
            ds.sort()
            if tt is t:
                before = [d for d in ds if d[0] < m.start()]
                tn = (before[-1] if before else ds[0])[1]
            else:
                tn = ds[0][1]
            if tn not in ('View', 'T', 'V', 'String', 'Int', 'Integer', 'Object', 'Any'):
                usages.append((f, lines_at(m.start()), 'field', idn, tn, cands(tn, tt, ff)))
    # View v = findViewById(id); ... ((T) v)  /  val v = findViewById<View>(id) ... (v as T)
    for m in re.finditer(r'(?:\bView\s+|\b(?:val|var)\s+)(?P<v>\w+)\s*(?::\s*View\??\s*)?=\s*' + RECV + r'(?:findViewById|findView|getView)\s*(?:<\s*View\s*>)?\s*\(\s*' + ID + r'\s*\)', t):
        idn = resolve_id(m.group('id'), t, pos=m.start())
        if not idn:
            continue
        v = re.escape(m.group('v'))
        nxt = re.search(r'(?<![\w.])' + v + r'\s*=', t[m.end():])
        seg = t[m.end(): m.end() + min(1500, nxt.start() if nxt else 1500)]
        for cm in re.finditer(r'\(\s*' + TY + r'\s*\)\s*' + v + r'(?=\s*[);,])|\b' + v + r'\s*(?:!!)?\s*as\??\s*' + TY.replace('?P<T>', '?P<T2>'), seg):
            tn = cm.group('T') or cm.group('T2')
            if tn not in ('View', 'T', 'V'):
                usages.append((f, lines_at(m.start()), 'varflow', idn, tn, cands(tn, t, f)))
    # App method whose parameter takes the looked-up view: Foo.bar(x.findViewById(id) ...
    for m in re.finditer(r'\b([A-Z]\w*)\s*\.\s*(\w+)\s*\(\s*' + RECV + r'(?:findViewById|findView|getView)\s*(?:<\s*View\s*\??>)?\s*\(\s*' + ID + r'\s*\)', t):
        idn = resolve_id(m.group('id'), t, pos=m.start())
        if not idn:
            continue
        for fq in cands(m.group(1), t, f):
            sf = class_src.get(fq)
            if sf:
                pm = re.search(r'(?:fun\s+' + m.group(2) + r'\s*\(\s*\w+\s*:\s*([A-Z][\w.]*)|\b' + m.group(2) + r'\s*\(\s*(?:final\s+)?(?:@\w+\s+)*([A-Z][\w.]*)\s+\w+\s*[,)])', texts[sf])
                if pm:
                    tn = pm.group(1) or pm.group(2)
                    if tn not in ('View', 'T', 'V', 'String', 'Object', 'Any', 'Int', 'Context', 'Activity'):
                        usages.append((f, lines_at(m.start()), 'param', idn, tn, cands(tn, texts[sf], sf)))
                break


# Generic inference from the context of a bare lookup: argument of a method call, or a return value.
FIND = re.compile(r'(?<![\w$])(?:findViewById|findView|requireViewById)\s*(?:<\s*View\s*\??\s*>)?\s*\(\s*' + ID + r'\s*\)')
_mp = {}
def method_params(text, name):
    k = (id(text), name)
    if k not in _mp:
        _mp[k] = _method_params(text, name) if name + '(' in text.replace(' (', '(') else []
    return _mp[k]
def _method_params(text, name):
    out = []
    for m in re.finditer(r'(?:\bfun\s+(?:<[^>]*>\s*)?(?:[\w.]+\.)?|(?<![\w.])[\w.<>\[\]]+\s+)' + re.escape(name) + r'\s*\(', text):
        i, d = m.end(), 1
        while i < len(text) and d:
            d += {'(': 1, ')': -1}.get(text[i], 0); i += 1
        body = text[m.end(): i - 1]
        if re.search(r'\b(?:new|return)\s*$', text[max(0, m.start() - 8): m.start()]):
            continue
        ps, d, cur = [], 0, ''
        for ch in body:
            if ch in '(<': d += 1
            if ch in ')>': d -= 1
            if ch == ',' and d == 0:
                ps.append(cur); cur = ''
            else:
                cur += ch
        ps.append(cur)
        types = []
        for p in ps:
            p = re.sub(r'@\w+(?:\([^)]*\))?|\bfinal\b|\bvararg\b', '', p).strip()
            km = re.match(r'^\w+\s*:\s*([\w.]+)', p)
            jm = re.match(r'^([\w.]+)(?:<.*>)?(?:\[\])?\s+\w+$', p)
            types.append(km.group(1) if km else jm.group(1) if jm else None)
        if types and any(types):
            out.append(types)
    return out

def files_for_call(f, qual):
    t = texts[f]
    if qual and qual[0].isupper():
        for fq in cands(qual, t, f):
            if fq in class_src:
                return [class_src[fq]]
        return []
    if qual and qual not in ('this', 'super'):
        return []
    fs, cur = [f], f
    for _ in range(8):
        cur = super_file(cur)
        if not cur:
            break
        fs.append(cur)
    return fs

ctx_usages = []
for f, t in texts.items():
    for m in FIND.finditer(t):
        idn = resolve_id(m.group('id'), t, pos=m.start())
        if not idn:
            continue
        # back over the receiver chain: a.b().c!!.findViewById
        st = m.start()
        while True:
            k = st
            while k > 0 and t[k - 1] in ' \t\n':
                k -= 1
            if k > 0 and t[k - 1] == '.':
                k -= 1
                while k > 0 and t[k - 1] in ' \t\n!?':
                    k -= 1
                if k > 0 and t[k - 1] == ')':
                    dd, k = 1, k - 1
                    while k > 0 and dd:
                        k -= 1
                        dd += {')': 1, '(': -1}.get(t[k], 0)
                while k > 0 and (t[k - 1].isalnum() or t[k - 1] in '_$'):
                    k -= 1
                st = k
            else:
                break
        class _M:
            pass
        mm = _M(); mm.s = st
        before = t[max(0, st - 300): st]
        ln = t.count('\n', 0, st) + 1
        # return value
        if re.search(r'\breturn\s*$', before):
            decls = [x for x in re.finditer(r'(?<![\w.])([A-Z][\w.]*)\s+\w+\s*\([^(){};]*\)\s*(?:throws[^{]*)?\{|\bfun\s+\w+\s*\([^()]*\)\s*:\s*([A-Z][\w.]*)\??\s*[{=]', t[max(0, st - 3000):st])]
            if decls:
                tn = decls[-1].group(1) or decls[-1].group(2)
                if tn not in ('View', 'T', 'V', 'Object', 'Any'):
                    ctx_usages.append((f, ln, 'return', idn, tn, cands(tn, t, f)))
            continue
        # argument: walk back to the unbalanced '('
        i, d, argi = st - 1, 0, 0
        while i >= 0 and st - i < 400:
            ch = t[i]
            if ch in ')]}':
                d += 1
            elif ch in '([{':
                if d == 0:
                    break
                d -= 1
            elif ch == ',' and d == 0:
                argi += 1
            elif ch == ';' and d == 0:
                i = -1; break
            i -= 1
        if i < 0 or t[i] != '(':
            continue
        cm = re.search(r'(?:([\w]+)\s*\.\s*)?(\w+)\s*$', t[max(0, i - 200):i])
        if not cm or cm.group(2) in ('if', 'while', 'for', 'switch', 'findViewById', 'add', 'put', 'println', 'listOf',
                                     'arrayOf', 'requireNonNull', 'checkNotNull', 'checkExpressionValueIsNotNull',
                                     'checkNotNullExpressionValue', 'let', 'also', 'apply', 'run', 'with'):
            continue
        if re.search(r'\bnew\s+\w*\s*$', t[max(0, i - 60):i]) and not cm.group(1):
            continue
        for sf in files_for_call(f, cm.group(1)):
            sigs = [p for p in method_params(texts[sf], cm.group(2)) if len(p) > argi]
            tys = {p[argi] for p in sigs if p[argi]}
            if len(tys) == 1:
                tn = tys.pop()
                if tn not in ('View', 'T', 'V', 'Object', 'Any', 'String', 'Int', 'int', 'Context'):
                    ctx_usages.append((f, ln, 'param:' + cm.group(2), idn, tn, cands(tn, texts[sf], sf)))
                break
            if sigs:
                break
usages.extend(ctx_usages)

# ---------------------------------------------------------------- data binding
db_rows = {}
db_ids = {}
for line in open(NOTES + '/databinding.tsv'):
    c = line.rstrip('\n').split('\t')
    if c[0] == 'layout':
        continue
    db_rows.setdefault(c[2], []).append(c[0])
    for x in c[7].split():
        n, i = x.split(':', 1)
        db_ids.setdefault(c[2], {})[int(n)] = i
db_uses = []  # (file, line, layout, slot, type)
for f, t in texts.items():
    cls = os.path.basename(f).rsplit('.', 1)[0]
    if '(bindings[' not in t.replace(') bindings[', '(bindings[') or 'mapBindings' not in t:
        continue
    lays = db_rows.get(cls, [])
    lm = re.findall(r'R\.layout\.(\w+)', t)
    if not lays:
        lays = lm
    for m in re.finditer(r'\(\s*([\w.]+)\s*\)\s*bindings\s*\[\s*(\d+)\s*\]', t):
        tn = m.group(1)
        if tn.split('.')[-1].endswith('Binding') or tn.split('.')[-1].endswith('BindingImpl'):
            continue
        ids = dict(db_ids.get(cls, {}))
        ids.update((int(n), i) for i, n in [(x.group(2), x.group(3)) for x in
                   re.finditer(r'\w+\.put\(\s*((?:[\w.]*\.)?R\.id\.(\w+))\s*,\s*(\d+)\s*\)', t)])
        for L in lays:
            db_uses.append((f, t.count('\n', 0, m.start()) + 1, L, int(m.group(2)), tn, ids.get(int(m.group(2))), cands(tn, t, f)))

# ---------------------------------------------------------------- layouts
TAGRX = re.compile(r'<(/?)([\w.:-]+)((?:\s+[\w:.-]+\s*=\s*"[^"]*")*)\s*(/?)>|<!--.*?-->|<\?.*?\?>', re.S)
class Elem:
    pass
def parse_layout(path):
    t = open(path, encoding='utf-8').read()
    stack, elems = [], []
    for m in TAGRX.finditer(t):
        if m.group(0).startswith('<!--') or m.group(0).startswith('<?'):
            continue
        close, name, attrs, selfc = m.group(1), m.group(2), m.group(3), m.group(4)
        if close:
            e = stack.pop()
            assert e.tag == name, (path, e.tag, name)
            e.close = (m.start(), m.end())
            continue
        e = Elem(); e.tag = name; e.open = (m.start(), m.end()); e.close = None
        e.attrs = dict(re.findall(r'([\w:.-]+)\s*=\s*"([^"]*)"', attrs))
        e.depth = len(stack); e.parent = stack[-1] if stack else None
        idv = e.attrs.get('android:id', '')
        e.id = re.sub(r'^@\+?id/', '', idv) if idv.startswith('@') and '/id/' not in idv[1:3] else None
        if idv.startswith('@android:id/'):
            e.id = None
        e.vtag = e.attrs.get('android:tag')
        if name == 'view' and 'class' in e.attrs:
            e.cls = e.attrs['class']
        else:
            e.cls = name
        elems.append(e)
        if not selfc:
            stack.append(e)
    return t, elems

layouts = {}
for fn in sorted(os.listdir(LAY)):
    if fn.endswith('.xml'):
        layouts[fn[:-4]] = parse_layout(os.path.join(LAY, fn))

def view_fqn_cands(tag):
    if '.' in tag:
        return [tag]
    return ['android.widget.' + tag, 'android.view.' + tag, 'android.webkit.' + tag]

# layout -> {id: [(declaring layout, elem)]} following includes
def ids_of(L, seen=None):
    seen = seen or set()
    if L in seen or L not in layouts:
        return {}
    seen.add(L)
    out = collections.defaultdict(list)
    for e in layouts[L][1]:
        if e.id:
            out[e.id].append((L, e))
        if e.tag == 'include':
            inc = re.sub(r'^@layout/', '', e.attrs.get('layout', ''))
            for k, v in ids_of(inc, seen).items():
                out[k].extend(v)
    return out
layout_ids = {L: ids_of(L) for L in layouts}
id_to_layouts = collections.defaultdict(set)
for L, d in layout_ids.items():
    for i in d:
        id_to_layouts[i].add(L)

# file -> layouts (from notes + R.layout references in the file)
file_layouts = collections.defaultdict(set)
for line in open(NOTES + '/layouts.tsv'):
    c = line.rstrip('\n').split('\t')
    if len(c) < 5 or c[0] == 'layout' or c[0].startswith('?'):
        continue
    for f in c[4].split(','):
        f = f.strip()
        if f:
            file_layouts[f].add(c[0])
            file_layouts[os.path.basename(f)].add(c[0])
lay_alias = {}
for f, t in texts.items():
    for m in re.finditer(r'\b(?:static\s+final\s+int|(?:const\s+)?val)\s+(\w+)\s*(?::\s*Int\s*)?=\s*(?:[\w.]*\.)?R\.layout\.(\w+)', t):
        lay_alias[m.group(1)] = m.group(2)
for f, t in texts.items():
    for m in re.finditer(r'R\.layout\.(\w+)', t):
        file_layouts[f].add(m.group(1))
    for m in re.finditer(r'\b[A-Z]\w*Layout\w*\.(\w+)', t):
        if m.group(1) in lay_alias:
            file_layouts[f].add(lay_alias[m.group(1)])
    for m in re.finditer(r'\b(?:[A-Z]\w*)(?:Binding)\b', t):
        for L in db_rows.get(m.group(0), []):
            file_layouts[f].add(L)
    for m in re.finditer(r'kotlinx\.android\.synthetic\.main\.(\w+)', t):
        file_layouts[f].add(m.group(1))

# ---------------------------------------------------------------- hierarchy
allnames = set()
for u in usages:
    allnames.update(u[5])
for u in db_uses:
    allnames.update(u[6])
for L, (t, es) in layouts.items():
    for e in es:
        allnames.update(view_fqn_cands(e.cls))
os.makedirs(OUT + '/h', exist_ok=True)
open(OUT + '/h/Hier.java', 'w').write(HIER)
subprocess.run(['javac', '-d', OUT + '/h', OUT + '/h/Hier.java'], check=True)
AALL = os.path.expanduser('~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/'
                          'android-all-15-robolectric-14663667-2.jar')
cp = ':'.join([ROOT + '/target/classes', ROOT + '/target/kotlin-classes'] +
              [j for j in open(ROOT + '/target/lib-cp.txt').read().strip().split(':') if j.endswith('.jar') and 'android-all' not in j] + [AALL])
r = subprocess.run(['java', '-cp', OUT + '/h', 'Hier', cp], input='\n'.join(sorted(allnames)), capture_output=True, text=True)
hier = {}
for line in r.stdout.splitlines():
    c = line.split('\t')
    if c[1] != 'MISSING':
        hier[c[0]] = (c[1].split(','), c[2].split(',') if c[2] else [], c[3] == 'true')

def src_super(fq):
    """superclass FQN of an app class from its source (for classes not built)"""
    f = class_src.get(fq)
    if not f:
        return None
    t = texts[f]
    n = fq.split('.')[-1]
    m = re.search(r'\bclass\s+' + n + r'\b(?:<[^{]*?>)?\s*(?:extends\s+([\w.]+)|(?:\([^{]*?\))?\s*:\s*([\w.]+)\s*(?:<[^>]*>)?\s*\()', t, re.S)
    if not m:
        return None
    s = m.group(1) or m.group(2)
    for c in cands(s, t, f):
        if c in hier or c in class_src:
            return c
    return None

def chain(fq):
    if fq in hier:
        return hier[fq][0] + hier[fq][1]
    if fq in class_src:
        s = src_super(fq)
        return [fq] + (chain(s) if s else ['?'])
    return None

def resolve(cl):
    for c in cl:
        if chain(c) is not None:
            return c
    return None

def assignable(decl, req):
    ch = chain(decl)
    return ch is not None and req in ch

# ---------------------------------------------------------------- constraints per (layout, elem)
cons = collections.defaultdict(list)   # (L, elem-index) -> [(reqfqn, src)]
unresolved, unlinked = [], []
for f, ln, kind, idn, tn, cl in usages:
    req = resolve(cl)
    if not req:
        unresolved.append((f, ln, kind, idn, tn))
        continue
    if not (assignable(req, 'android.view.View') or req in ('android.widget.Checkable',) or '?' in (chain(req) or [])):
        # an interface or non-view: still a constraint when it's an interface a view could implement
        pass
    ch = chain(req) or []
    if 'android.view.View' not in ch and '?' not in ch and not req.startswith('android.widget.') and not req.startswith('androidx.core'):
        unresolved.append((f, ln, kind + '-nonview', idn, req))
        continue
    fl = file_layouts.get(f, set()) | file_layouts.get(os.path.basename(f), set())
    Ls = [L for L in fl if idn in layout_ids.get(L, {})]
    how = 'linked'
    if not Ls:
        Ls = sorted(id_to_layouts.get(idn, ()))
        how = 'global'
        if not Ls:
            unlinked.append((f, ln, kind, idn, tn))
            continue
    for L in Ls:
        for DL, e in layout_ids[L][idn]:
            cons[(DL, id(e))].append((req, f'{f}:{ln} {kind} {how}'))
for f, ln, L, slot, tn, idn, cl in db_uses:
    req = resolve(cl)
    if not req:
        unresolved.append((f, ln, 'db', f'{L}#{slot}', tn)); continue
    if L not in layouts:
        unlinked.append((f, ln, 'db-nolayout', f'{L}#{slot}', tn)); continue
    es = layouts[L][1]
    tgt = []
    if slot == 0:
        tgt = [e for e in es if e.vtag and e.vtag.startswith('layout/')] or [es[0]]
    else:
        tgt = [e for e in es if e.vtag == f'binding_{slot}']
        if not tgt and idn:
            tgt = [e for e in es if e.id == idn]
    if not tgt:
        unlinked.append((f, ln, 'db-noslot', f'{L}#{slot}', tn)); continue
    for e in tgt:
        cons[(L, id(e))].append((req, f'{f}:{ln} databinding slot {slot}'))

elem_by_key = {}
for L, (t, es) in layouts.items():
    for e in es:
        elem_by_key[(L, id(e))] = e

report, changes = [], []
for key, cs in sorted(cons.items(), key=lambda kv: (kv[0][0], elem_by_key[kv[0]].open[0])):
    L, _ = key
    e = elem_by_key[key]
    decl = resolve(view_fqn_cands(e.cls)) or e.cls
    reqs = sorted({c[0] for c in cs})
    linked = [c for c in cs if ' global' not in c[1]]
    if linked:
        cs = linked
    reqs = sorted({c[0] for c in cs})
    bad = [rq for rq in reqs if not assignable(decl, rq)]
    if not bad:
        continue
    linked = [c for c in cs if 'linked' in c[1] or 'databinding' in c[1]]
    # most specific type among requirements (must be one chain)
    best = None
    for rq in reqs:
        if all(assignable(rq, o) for o in reqs):
            best = rq
    status = 'ok' if best else 'conflict'
    if best and not hier.get(best, (None, None, True))[2] and best in hier:
        status = 'noctor'
    if best and (chain(best) or [None])[-1] == '?':
        status = 'unbuilt'
    kids = [x for x in layouts[L][1] if x.parent is e]
    if best and kids and 'android.view.ViewGroup' not in (chain(best) or []):
        status = 'children'
    report.append((L, e.id or e.vtag, e.cls, ','.join(reqs), best or '', status, ' | '.join(c[1] for c in cs)))
    if best and status in ('ok', 'unbuilt') and L not in SKIP_LAYOUTS:
        changes.append((L, e, best))

os.makedirs(OUT, exist_ok=True)
with open(OUT + '/usages.tsv', 'w') as o:
    for u in usages:
        o.write('\t'.join(map(str, u[:5])) + '\t' + str(resolve(u[5])) + '\n')
with open(OUT + '/report.tsv', 'w') as o:
    o.write('layout\tid\tdeclared\trequired\tnew\tstatus\tfrom\n')
    for r_ in report:
        o.write('\t'.join(r_) + '\n')
with open(OUT + '/unresolved.tsv', 'w') as o:
    for u in unresolved:
        o.write('unresolved\t' + '\t'.join(map(str, u)) + '\n')
    for u in unlinked:
        o.write('unlinked\t' + '\t'.join(map(str, u)) + '\n')
print('usages', len(usages), 'db', len(db_uses), 'mismatches', len(report), 'changes', len(changes),
      'unresolved', len(unresolved), 'unlinked', len(unlinked), file=sys.stderr)
print(collections.Counter(r_[5] for r_ in report), file=sys.stderr)

if '--apply' in sys.argv:
    bylay = collections.defaultdict(list)
    for L, e, best in changes:
        bylay[L].append((e, best))
    for L, lst in bylay.items():
        t = layouts[L][0]
        edits = []
        for e, best in lst:
            new = best.replace('$', '.')
            if new.startswith('android.widget.') or new.startswith('android.view.') or new.startswith('android.webkit.'):
                new = new.split('.')[-1]
            if e.tag == 'view':
                s, en = e.open
                seg = t[s:en]
                edits.append((s, en, seg.replace('class="%s"' % e.attrs['class'], 'class="%s"' % new, 1)))
                continue
            s, en = e.open
            edits.append((s + 1, s + 1 + len(e.tag), new))
            if e.close:
                cs_, ce = e.close
                edits.append((cs_ + 2, cs_ + 2 + len(e.tag), new))
        for s, en, rep in sorted(edits, reverse=True):
            t = t[:s] + rep + t[en:]
        open(os.path.join(LAY, L + '.xml'), 'w', encoding='utf-8').write(t)
    print('rewrote', len(bylay), 'layouts', file=sys.stderr)

if '--tags' in sys.argv:
    cnt = collections.Counter()
    for L, (t, es) in layouts.items():
        for e in es:
            if e.tag in ('merge', 'include', 'requestFocus', 'fragment', 'view', 'tag', 'ViewStub', 'data', 'layout', 'variable', 'import'):
                continue
            c = resolve(view_fqn_cands(e.cls))
            if not c:
                cnt[e.cls] += 1
            elif c in hier and not hier[c][2]:
                cnt['NOCTOR ' + c] += 1
            elif c not in hier:
                cnt['SRCONLY ' + c] += 1
    for k, v in cnt.most_common():
        print(v, k)
