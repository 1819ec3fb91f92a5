package unnamed;

public interface Consumer2<R> {
    void consume(R value);
}
