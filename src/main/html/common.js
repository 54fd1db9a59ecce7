// Page side of the app bridge (MACommonResourceHtmlActivity).
// The app sends data with updateAsync.setData({...}); pages register renderers with updateAsync.onData.
// A link "?logic=Logic&method=<name>&<param>=<value>" calls the public Logic method <name> (Dispatcher).
var updateAsync = {
  data: {},
  renderers: [],
  setData: function (obj) {
    for (var key in obj) {
      updateAsync.data[key] = obj[key];
    }
    updateAsync.renderers.forEach(function (render) { render(updateAsync.data); });
  },
  onData: function (render) {
    updateAsync.renderers.push(render);
  }
};

function logicUrl(method, params) {
  var url = '?logic=Logic&method=' + encodeURIComponent(method);
  for (var key in (params || {})) {
    url += '&' + encodeURIComponent(key) + '=' + encodeURIComponent(params[key]);
  }
  return url;
}

function callLogic(method, params) {
  location.href = logicUrl(method, params);
}

// Builds <li><a href="logicUrl">text</a></li>
function logicItem(text, method, params) {
  var li = document.createElement('li');
  var a = document.createElement('a');
  a.href = logicUrl(method, params);
  a.textContent = text;
  li.appendChild(a);
  return li;
}

function show(id, visible) {
  document.getElementById(id).style.display = visible ? '' : 'none';
}

function setText(id, text) {
  document.getElementById(id).textContent = text;
}

// Tells the app the page can take data: queued messages are sent after this.
window.addEventListener('load', function () { callLogic('informJsReady'); });
