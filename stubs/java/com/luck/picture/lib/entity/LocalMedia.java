// Stand-in for the picture library's media item: a picked or taken file (path, compressed/cut/edited
// copies, MIME type, size, duration) plus the app's upload fields (mediaId, state, date, mediaType,
// playList). Serializable so it travels in intents and through Gson.
package com.luck.picture.lib.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable here, while the library's LocalMedia is Parcelable.
 */
public class LocalMedia implements Serializable {
    private long id;
    private String path;
    private String realPath;
    private String compressPath;
    private String cutPath;
    private String editorPath;
    private boolean compressed;
    private boolean isCut;
    private boolean editor;
    private String mimeType;
    private long duration;
    private long size;
    private int width;
    private int height;
    private String fileName;

    private String mediaId;
    private String state;
    private String date;
    private String mediaType;
    private List<PlayVo> playList;

    public LocalMedia() {
    }

    public LocalMedia(String path, long duration, String mimeType) {
        this.path = path;
        this.duration = duration;
        this.mimeType = mimeType;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public String getEditorPath() {
        return editorPath;
    }

    public void setEditorPath(String editorPath) {
        this.editorPath = editorPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public boolean isCut() {
        return isCut;
    }

    public void setCut(boolean cut) {
        isCut = cut;
    }

    public boolean isEditor() {
        return editor;
    }

    public void setEditor(boolean editor) {
        this.editor = editor;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public List<PlayVo> getPlayList() {
        return playList;
    }

    public void setPlayList(List<PlayVo> playList) {
        this.playList = playList;
    }

    /**
     * Items are alike when their app media type is (1 picture, 2 recording, 3 video): the app finds
     * an attachment of a type with indexOf of an item that has only that type set.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LocalMedia)) return false;
        return java.util.Objects.equals(mediaType, ((LocalMedia) o).mediaType);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(mediaType);
    }
}
