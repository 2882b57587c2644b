javascript:(function(){
window.prepareVideo=function(){
var enc=function(u){return u.replace(/:/g,'\u0003a ').replace(/=/g,'\u0003d ').replace(/&/g,'\u0016 ');};
var add=function(el,u,isVideo){
if(!u||u.indexOf('http')!=0||el.getAttribute('data-pin-dl')||!el.parentNode){return;}
el.setAttribute('data-pin-dl','1');
var b=document.createElement('button');
b.textContent='Download';
b.style.cssText='position:relative;z-index:9999;padding:4px 8px;color:white;background:rgb(229,57,53);border:0;border-radius:4px;';
b.onclick=function(e){e.preventDefault();e.stopPropagation();if(isVideo){DownloaderInterface.processDownloadVideo(enc(u));}else{DownloaderInterface.processDownloadImage(enc(u));}};
el.parentNode.insertBefore(b,el.nextSibling);
};
var v=document.getElementsByTagName('video');
for(var i=0;i<v.length;i++){var s=v[i].getElementsByTagName('source')[0];add(v[i],v[i].currentSrc||v[i].src||(s&&s.src),true);}
var im=document.getElementsByTagName('img');
for(var j=0;j<im.length;j++){add(im[j],im[j].currentSrc||im[j].src,false);}
};
prepareVideo();
})()
