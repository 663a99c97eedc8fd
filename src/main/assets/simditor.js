/*
 * A small rich-text editor for the Icarus page: new Simditor(options) turns options.textarea into
 * an editable body; getValue()/setValue(html) read and replace its HTML, kept in the textarea too.
 */
(function () {
  function Simditor(options) {
    var self = this;
    this.textarea = document.querySelector(options.textarea);
    this.textarea.style.display = 'none';
    this.body = document.createElement('div');
    this.body.className = 'simditor-body';
    this.body.contentEditable = 'true';
    this.body.setAttribute('data-placeholder', options.placeholder || '');
    this.textarea.parentNode.insertBefore(this.body, this.textarea);
    this.allowedAttributes = options.allowedAttributes || {};
    this.body.addEventListener('input', function () {
      self.sync();
    });
    if (options.cleanPaste) {
      this.body.addEventListener('paste', function (e) {
        e.preventDefault();
        var text = (e.clipboardData || window.clipboardData).getData('text/plain');
        document.execCommand('insertText', false, text);
      });
    }
    this.setValue(this.textarea.value);
  }

  Simditor.prototype.getValue = function () {
    this.clean(this.body);
    var html = this.body.innerHTML.trim();
    // An emptied body keeps a lone <br> or empty paragraph; that counts as no content.
    if (this.body.textContent.trim() === '' && !this.body.querySelector('img,hr,iframe')) {
      html = '';
    }
    return html;
  };

  Simditor.prototype.setValue = function (html) {
    this.body.innerHTML = html || '';
    this.sync();
  };

  Simditor.prototype.sync = function () {
    this.body.classList.toggle('empty', this.body.textContent === '' && !this.body.querySelector('img,hr,iframe'));
    this.textarea.value = this.body.innerHTML;
  };

  /* Drops the attributes not allowed for tags that have a list. */
  Simditor.prototype.clean = function (root) {
    var nodes = root.querySelectorAll('*');
    for (var i = 0; i < nodes.length; i++) {
      var allowed = this.allowedAttributes[nodes[i].tagName.toLowerCase()];
      if (!allowed) continue;
      for (var j = nodes[i].attributes.length - 1; j >= 0; j--) {
        var name = nodes[i].attributes[j].name;
        if (allowed.indexOf(name) < 0) nodes[i].removeAttribute(name);
      }
    }
  };

  window.Simditor = Simditor;
})();
