/*
 * Serializable holder for one track's metadata, filled through public fields or three setters,
 * with toString printing one labelled line per field.
 */
package app.mixer;

import java.io.Serializable;

public class MusicItem implements Serializable {
    public String fileName;//文件名
    public String title;//歌曲名
    public int duration;//时长
    public String singer;//演唱者
    public String album;//所属专辑
    public String year;//年代
    public String type;//歌曲类型
    public String size;//大小
    public String musicPath;//歌曲路径
    public long mediaAlbumId;
    
    public void setSize(String size) {
        this.size = size;
    }
    
    public void setType(String type) {
        this.type = type;
    }
    
    public void setYear(String year) {
        this.year = year;
    }
    
    @Override
    public String toString() {
        // duration is taken as milliseconds: 125000 gives 125000/1000/60 = 2 minutes and
        // 125000/1000%60 = 5 seconds.
        return "file name：" + fileName + "\n" +
                "music_title：" + title + "\n" +
                "duration：" + (duration / 1000 / 60) + " \nMinute " + (duration / 1000 % 60) + " second" + "\n" +
                "singer：" + singer + "\n" +
                "album：" + album + "\n" +
                "year：" + year + "\n" +
                "type：" + type + "\n" +
                "size：" + size + "\n" +
                "musicPath：" + musicPath + "\n";
    }
}
