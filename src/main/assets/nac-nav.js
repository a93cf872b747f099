// The nav bar the app puts on the site's pages: a bottom bar of navbar.items links.
// NacNav.mount(navbar, {track}) draws it, calls track(item) when a link is tapped, and returns
// {update(navbar)} to draw it again from a changed config.
var NacNav = (function () {
  function draw(bar, navbar, options) {
    bar.textContent = '';
    var items = (navbar && navbar.items) || [];
    for (var i = 0; i < items.length; i++) {
      (function (item) {
        var link = document.createElement('a');
        link.href = item.url || '#';
        link.textContent = item.label || '';
        link.style.cssText = 'flex:1;text-align:center;padding:12px 4px;color:#1c1c1e;text-decoration:none;font:14px sans-serif';
        link.addEventListener('click', function () { if (options.track) options.track(item); });
        bar.appendChild(link);
      })(items[i]);
    }
    bar.style.display = items.length ? 'flex' : 'none';
  }
  return {
    mount: function (navbar, options) {
      var bar = document.createElement('nav');
      bar.id = 'nac-nav';
      bar.style.cssText = 'position:fixed;left:0;right:0;bottom:0;z-index:2147483647;background:#fff;border-top:1px solid #ddd';
      draw(bar, navbar, options || {});
      function attach() {
        document.body.appendChild(bar);
        document.body.style.paddingBottom = '48px';
      }
      // At document start there is no body yet: the bar goes in once the page is parsed.
      if (document.body) attach(); else document.addEventListener('DOMContentLoaded', attach);
      return { update: function (next) { draw(bar, next, options || {}); } };
    }
  };
})();
