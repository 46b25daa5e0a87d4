// The pages' bridge to the app: calls the native interface (appyqd, or appcm in the game and casino hosts)
// and shows in #log what the app calls back.
var bridge = window.appyqd || window.appcm;

function show(text) {
    var log = document.getElementById('log');
    if (log) log.textContent = text;
}

function app(name) {
    var args = Array.prototype.slice.call(arguments, 1);
    if (!bridge || !bridge[name]) {
        show(name + '：请在应用中打开');
        return undefined;
    }
    return bridge[name].apply(bridge, args);
}

// native screens by name, e.g. go('award_notice')
function go(name) {
    app('htmlGotoNativeWithProtocol', 'scyx://' + name);
}

function share(module) {
    app('setShareWay', JSON.stringify({flag: '1', msg: [
        {shr_way_code: '100', shr_way_name: 'QQ'}, {shr_way_code: '200', shr_way_name: 'QQ空间'},
        {shr_way_code: '300', shr_way_name: '微信'}, {shr_way_code: '400', shr_way_name: '朋友圈'},
        {shr_way_code: '500', shr_way_name: '面对面'}]}), String(module));
}

// called by the app; a page that shows the login state redraws it in its refresh()
function onResume(s) { show('onResume(' + s + ')'); if (window.refresh) refresh(); }
function login_callback(flag) { show('login_callback(' + flag + ')'); if (window.refresh) refresh(); }
function sign_callback(flag) { show('sign_callback(' + flag + ')'); }
function sdk_callback(type, code, token) { show('sdk_callback(' + type + ', ' + code + ', ' + token + ')'); }
function send_share_status(status, recordId) { show('send_share_status(' + status + ', ' + recordId + ')'); }
function get_share_context(module, way) {
    show('get_share_context(' + module + ', ' + way + ')');
    app('setShareContext', JSON.stringify({flag: '1', shr_record_id: String(module), msg: {
        shr_title: document.title, shr_desc: document.title, shr_context: location.href, shr_title_img: ''}}));
}
