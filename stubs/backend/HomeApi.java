package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in endpoints of the app's Home area: the news categories, a page of one category's news
 * (the home notice ticker and the news list) and the web page of one news item.
 */
class HomeApi {

    /** One news category. */
    static class Category {
        String id;
        String name;
        final List<News> items = new ArrayList<>();
    }

    /** One news item; title and content may hold HTML. */
    static class News {
        String id;
        String title;
        String content;
        String created_at;
    }

    private final Map<String, Category> categories = new LinkedHashMap<>();
    private final Map<String, News> news = new LinkedHashMap<>();

    static void register(Backend b) {
        HomeApi h = new HomeApi();
        h.seed(b);
        // The news categories; the home ticker shows the last one.
        b.route("/app/new/showcategory", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Category c : h.categories.values()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", c.id);
                row.put("name", c.name);
                list.add(row);
            }
            return list;
        });
        // One page of a category's news, newest first: /{categoryId}?page=&pageSize=
        b.route("/app/category/select", req -> {
            Category c = h.categories.get(req.arg(0));
            if (c == null) {
                throw new Backend.Refused("分类不存在");
            }
            int page = number(req.param("page"), 1);
            int size = number(req.param("pageSize"), 10);
            List<Map<String, Object>> data = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(page * size, c.items.size()); i++) {
                News n = c.items.get(i);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", n.id);
                row.put("category_id", c.id);
                row.put("title", n.title);
                row.put("content", n.content);
                row.put("created_at", n.created_at);
                data.add(row);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("total", c.items.size());
            d.put("current_page", page);
            d.put("per_page", size);
            d.put("data", data);
            return d;
        });
        // The web page of one news item: /{newsId}
        b.route("/app/web/news", req -> {
            News n = h.news.get(req.arg(0));
            if (n == null) {
                throw new Backend.Refused(404, "not found");
            }
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                    + "<title>" + n.title + "</title></head><body>"
                    + "<h3>" + n.title + "</h3><p style=\"color:#999999\">" + n.created_at + "</p>"
                    + "<div>" + n.content + "</div></body></html>";
            return new Backend.Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        });
    }

    /** A whole number of a request, or the default when it is missing or not a positive number. */
    private static int number(String s, int dflt) {
        try {
            int n = Integer.parseInt(s.trim());
            return n > 0 ? n : dflt;
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    Category category(Backend b, String name) {
        Category c = new Category();
        c.id = b.newId();
        c.name = name;
        categories.put(c.id, c);
        return c;
    }

    /** Adds a news item at the top of its category. */
    News add(Backend b, Category c, String title, String content, String createdAt) {
        News n = new News();
        n.id = b.newId();
        n.title = title;
        n.content = content;
        n.created_at = createdAt;
        c.items.add(0, n);
        news.put(n.id, n);
        return n;
    }

    /** The seed: one category of announcements with three items. */
    private void seed(Backend b) {
        Category c = category(b, "平台公告");
        add(b, c, "平台上线公告", "<p>平台正式上线，欢迎体验C2C交易、币币交易与<b>夺宝</b>。</p>", "2026-12-01 09:00:00");
        add(b, c, "关于开放币币交易的公告", "<p>币币交易现已开放USDT、BTC交易区。</p>", "2026-12-05 10:30:00");
        add(b, c, "夺宝活动规则更新", "<p>夺宝房间的开奖规则已更新，详见夺宝规则页。</p>", "2026-12-10 18:00:00");
    }
}
