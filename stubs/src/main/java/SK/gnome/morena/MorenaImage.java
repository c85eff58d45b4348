// Stands in for a scanner device's acquired image: each one takes the next page from the
// source's feeder and produces it through the page's own image producer.
package SK.gnome.morena;

import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;

public class MorenaImage implements ImageProducer {

	private final ImageProducer page;

	public MorenaImage(Feeder source) throws MorenaException {
		page = source.nextPage().getSource();
	}

	@Override
	public void addConsumer(ImageConsumer consumer) {
		page.addConsumer(consumer);
	}

	@Override
	public boolean isConsumer(ImageConsumer consumer) {
		return page.isConsumer(consumer);
	}

	@Override
	public void removeConsumer(ImageConsumer consumer) {
		page.removeConsumer(consumer);
	}

	@Override
	public void startProduction(ImageConsumer consumer) {
		page.startProduction(consumer);
	}

	@Override
	public void requestTopDownLeftRightResend(ImageConsumer consumer) {
		page.requestTopDownLeftRightResend(consumer);
	}
}
