// Nav bar script served by the API stand-in (version 2): a dark bottom bar of navbar.items links.
// NacNav.mount(navbar, {track}) draws it, calls track(item) when a link is tapped, and returns
// {update(navbar)} that draws it again from a changed config.
var NacNav = (function () {
  var style = 'position:fixed;left:0;right:0;bottom:0;z-index:2147483647;display:flex;background:#1c1c1e';
  function render(bar, navbar, track) {
    while (bar.firstChild) bar.removeChild(bar.firstChild);
    var items = (navbar && navbar.items) || [];
    items.forEach(function (item) {
      var link = document.createElement('a');
      link.href = item.url || '#';
      link.textContent = item.label || '';
      link.style.cssText = 'flex:1;text-align:center;padding:14px 4px;color:#fff;text-decoration:none;font:bold 13px sans-serif';
      link.onclick = function () { if (track) track(item); };
      bar.appendChild(link);
    });
    bar.hidden = items.length === 0;
  }
  return {
    version: 2,
    mount: function (navbar, options) {
      var track = options && options.track;
      var bar = document.createElement('nav');
      bar.setAttribute('style', style);
      render(bar, navbar, track);
      var attach = function () { document.body.appendChild(bar); };
      if (document.body) attach(); else document.addEventListener('DOMContentLoaded', attach);
      return { update: function (next) { render(bar, next, track); } };
    }
  };
})();
